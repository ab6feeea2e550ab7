package gsdk.impl.account.toutiao;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The user's answer on the protocol page (true: accepted), shared by the panel's screens.
 */
public class ProtocolViewModel extends ViewModel {

    /**
     * Null until the user answers. New observers get the latest answer as soon as they observe.
     */
    private final MutableLiveData<Boolean> agreeProtocol = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAgreeProtocol() {
        return agreeProtocol;
    }
}
