package com.dradavik.gamesdk.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.mvp.presenter.BasePresenter;

/**
 * A dialog with a presenter, made on first use and given this dialog as its view.
 */
public abstract class GenericDialog<P extends BasePresenter<?>> extends BaseDialog {
    private P presenter;

    public GenericDialog(@NonNull Context context) {
        super(context);
    }

    public GenericDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract P createPresenter();

    /** The presenter is made when the dialog is first shown, so it knows every open dialog. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getPresenter();
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }
}
