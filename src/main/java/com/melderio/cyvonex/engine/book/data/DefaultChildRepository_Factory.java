/*
 * Dagger-generated provider that builds a DefaultChildRepository from a ChildDataSource. Each
 * get() pulls a data source from the injected provider and hands it to newInstance, so sharing
 * depends on that provider's scope; create wraps a provider, and newInstance lets code construct
 * the repository directly without Dagger.
 */
package com.melderio.cyvonex.engine.book.data;

import javax.inject.Provider;

import com.melderio.cyvonex.engine.book.data.source.ChildDataSource;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class DefaultChildRepository_Factory implements Provider<DefaultChildRepository> {
    private final Provider<ChildDataSource> childDataSourceProvider;

    public DefaultChildRepository_Factory(Provider<ChildDataSource> childDataSourceProvider) {
        this.childDataSourceProvider = childDataSourceProvider;
    }

    @Override
    public DefaultChildRepository get() {
        return newInstance(childDataSourceProvider.get());
    }

    public static DefaultChildRepository_Factory create(
            Provider<ChildDataSource> childDataSourceProvider) {
        return new DefaultChildRepository_Factory(childDataSourceProvider);
    }

    public static DefaultChildRepository newInstance(ChildDataSource childDataSource) {
        return new DefaultChildRepository(childDataSource);
    }
}
