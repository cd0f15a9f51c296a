/*
 * Provides RootPresenter for dependency injection through one shared, stateless factory; each get
 * call still builds a new presenter.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

public final class RootPresenter_Factory implements Factory<RootPresenter> {
    private static final RootPresenter_Factory INSTANCE = new RootPresenter_Factory();

    @Override
    public RootPresenter get() {
        return new RootPresenter();
    }

    public static RootPresenter_Factory create() {
        return INSTANCE;
    }
}
