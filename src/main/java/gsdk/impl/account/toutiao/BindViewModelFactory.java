package gsdk.impl.account.toutiao;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the BindGuestViewModel for a visitor bind source; other classes go to the default factory.
 */
public class BindViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final VisitorBindSource source;

    private BindViewModelFactory(VisitorBindSource source) {
        this.source = source;
    }

    public static BindViewModelFactory newInstance(VisitorBindSource source) {
        return new BindViewModelFactory(source);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches any supertype of BindGuestViewModel, ViewModel itself
        // included, so those requests get one too.
        if (modelClass.isAssignableFrom(BindGuestViewModel.class)) {
            return (T) new BindGuestViewModel(source);
        }
        return super.create(modelClass);
    }
}
