/*
 * Gives a ViewModelProvider UserInfoViewModel instances built with the stored repository; any
 * other requested class falls back to the default no-argument construction of NewInstanceFactory.
 */
package gsdk.impl.account.toutiao;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class UserInfoViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private AccountRepository repository;

    public UserInfoViewModelFactory(AccountRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(UserInfoViewModel.class)) {
            return (T) new UserInfoViewModel(repository);
        }
        return super.create(modelClass);
    }
}
