/*
 * Wires BookPhoneHomeFragment into Hilt. The first attach injects it through the fragment
 * component, which is built lazily from the singleton component. Its ViewModel factory is Hilt's
 * wrapper around the default one, which is how BookClassModel receives its repositories.
 */
package com.melderio.cyvonex.engine.book.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cn.com.cyvonex.sayabc.BaseApplication_HiltComponents;

import com.melderio.cyvonex.engine.base.mvp.MVPBaseFragment;
import com.melderio.cyvonex.engine.book.inter.BookInter;
import com.melderio.cyvonex.engine.book.presenter.BookPresenter;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hand-written in the form Hilt generates for an @AndroidEntryPoint fragment (no Hilt processor
 * runs): on attach the fragment is injected through its fragment component, and its ViewModels
 * come from the Hilt ViewModel factory.
 */
public abstract class Hilt_BookPhoneHomeFragment extends MVPBaseFragment<BookInter, BookPresenter>
        implements GeneratedComponentManager<Object> {
    private BaseApplication_HiltComponents.FragmentC component;
    /**
     * Guards injection, so a second onAttach, for example after a detach and reattach, does not
     * inject again.
     */
    private boolean injected = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injecting right after super.onAttach means the fields are set before onCreate and before
        // any view set-up.
        inject();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((BookPhoneHomeFragment_GeneratedInjector) generatedComponent())
                    .injectBookPhoneHomeFragment((BookPhoneHomeFragment) this);
        }
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            // requireContext throws unless the fragment is attached, so this must only run from
            // onAttach onward. The component is then kept for the rest of the fragment's life.
            component = BaseApplication_HiltComponents.singletonC(requireContext()).fragmentC(this);
        }
        return component;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return BaseApplication_HiltComponents.singletonC(requireContext())
                .viewModelFactory(super.getDefaultViewModelProviderFactory());
    }
}
