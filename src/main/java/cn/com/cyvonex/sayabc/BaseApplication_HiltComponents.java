/*
 * Builds and caches one dependency graph per application, and serves view models and fragment
 * injection from it. singletonC returns the same SingletonC for every context of one app. The
 * SingletonC constructor wires the two API services, each made once, through data sources and
 * repositories into the BookClassModel factory, which it files under that class's name.
 * viewModelFactory and fragmentC are reached only through a SingletonC, so singletonC has to be
 * called first.
 */
package cn.com.cyvonex.sayabc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.melderio.cyvonex.engine.book.data.BookRepository;
import com.melderio.cyvonex.engine.book.data.ChildRepository;
import com.melderio.cyvonex.engine.book.data.DefaultBookRepository_Factory;
import com.melderio.cyvonex.engine.book.data.DefaultChildRepository_Factory;
import com.melderio.cyvonex.engine.book.data.source.BookRemoteDataSource_Factory;
import com.melderio.cyvonex.engine.book.data.source.ChildRemoteDataSource_Factory;
import com.melderio.cyvonex.engine.book.di.BookNetworkModule;
import com.melderio.cyvonex.engine.book.di.BookNetworkModule_ProvideBookApiServiceFactory;
import com.melderio.cyvonex.engine.book.di.BookNetworkModule_ProvideChildApiServiceFactory;
import com.melderio.cyvonex.engine.book.fragment.BookPhoneHomeFragment;
import com.melderio.cyvonex.engine.book.fragment.BookPhoneHomeFragment_GeneratedInjector;
import com.melderio.cyvonex.engine.book.viewmodels.BookClassModel_Factory;
import com.melderio.cyvonex.engine.book.viewmodels.BookClassModel_HiltModules_KeyModule_ProvideFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Provider;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.components.SingletonComponent;
import dagger.internal.DoubleCheck;

/**
 * Hand-written in place of the components Hilt's processor would generate for @HiltAndroidApp
 * BaseApplication (no Hilt processor runs): the singleton component of each Application, wired
 * from the checked-in *_Factory classes of the @InstallIn modules, and the fragment component,
 * which implements each fragment's *_GeneratedInjector.
 */
public final class BaseApplication_HiltComponents {
    /**
     * Keyed by the application context, so every Activity and Fragment context of one app shares
     * one component.
     */
    private static final Map<Context, SingletonC> COMPONENTS = new WeakHashMap<>();

    private BaseApplication_HiltComponents() {
    }

    /**
     * Synchronized so the lookup and the put run as one step, and two threads cannot each build a
     * component for the same app.
     */
    public static synchronized SingletonC singletonC(Context context) {
        Context app = context.getApplicationContext();
        SingletonC component = COMPONENTS.get(app);
        if (component == null) {
            component = new SingletonC(app);
            COMPONENTS.put(app, component);
        }
        return component;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class SingletonC implements SingletonComponent {
        /** HiltViewModelMap: the @HiltViewModel classes by name, and their key set. */
        private final Map<String, Provider<ViewModel>> hiltViewModelMap = new HashMap<>();
        private final Set<String> hiltViewModelKeys;

        // Order matters here: each factory takes the provider made just before it, running from
        // the services through the data sources and repositories to the view model factory.
        SingletonC(Context applicationContext) {
            Provider<Context> contextProvider = () -> applicationContext;
            BookNetworkModule bookNetworkModule = new BookNetworkModule();
            // DoubleCheck.provider memoizes: the service is made on the first get(), and that one
            // instance is reused by everything wired below.
            Provider bookService = DoubleCheck.provider(
                    BookNetworkModule_ProvideBookApiServiceFactory.create(bookNetworkModule, contextProvider));
            Provider childService = DoubleCheck.provider(
                    BookNetworkModule_ProvideChildApiServiceFactory.create(bookNetworkModule, contextProvider));
            // @Binds BookDataSource/ChildDataSource and the repositories to their implementations.
            Provider<BookRepository> bookRepository = (Provider) DefaultBookRepository_Factory.create(
                    BookRemoteDataSource_Factory.create(bookService));
            Provider<ChildRepository> childRepository = (Provider) DefaultChildRepository_Factory.create(
                    ChildRemoteDataSource_Factory.create(childService));
            // The key is the fully qualified name that viewModelFactory compares with
            // modelClass.getName().
            hiltViewModelMap.put("com.melderio.cyvonex.engine.book.viewmodels.BookClassModel",
                    BookClassModel_Factory.create(bookRepository, childRepository, contextProvider));
            // This set decides which classes go through the map; a name that is in the map but not
            // in this set is never looked up there.
            hiltViewModelKeys = Collections.singleton(BookClassModel_HiltModules_KeyModule_ProvideFactory.provide());
        }

        public FragmentC fragmentC(Fragment fragment) {
            return new FragmentC(this, fragment);
        }

        /** Makes the @HiltViewModel classes through the map; any other class through the delegate. */
        public ViewModelProvider.Factory viewModelFactory(ViewModelProvider.Factory delegate) {
            return new ViewModelProvider.Factory() {
                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    // A listed class gets its model from its map provider; any other class goes to
                    // the delegate unchanged.
                    return hiltViewModelKeys.contains(modelClass.getName())
                            ? (T) hiltViewModelMap.get(modelClass.getName()).get() : delegate.create(modelClass);
                }

                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                    // For a listed class the extras are dropped and the one-argument path above is
                    // used; other classes keep their extras through the delegate.
                    return hiltViewModelKeys.contains(modelClass.getName())
                            ? create(modelClass) : delegate.create(modelClass, extras);
                }
            };
        }
    }

    /**
     * Implements each fragment's _GeneratedInjector interface, so giving injection to another
     * fragment means adding its interface and its method here.
     */
    public static final class FragmentC implements FragmentComponent, BookPhoneHomeFragment_GeneratedInjector {
        public final SingletonC singletonC;
        public final Fragment fragment;

        FragmentC(SingletonC singletonC, Fragment fragment) {
            this.singletonC = singletonC;
            this.fragment = fragment;
        }

        @Override
        public void injectBookPhoneHomeFragment(BookPhoneHomeFragment bookPhoneHomeFragment) {
            // BookPhoneHomeFragment has no @Inject members.
        }
    }
}
