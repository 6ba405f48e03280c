/*
 * Base for fragments. onCreateView inflates the layout named by BaseActivity.layoutOf and binds
 * views, onViewCreated calls initView, and onDestroyView releases the bindings.
 */
package com.pribevan.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.mvp.presenter.IBasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** A page part: its layout is named after the class in snake case, like BaseActivity's. */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(BaseActivity.layoutOf(getContext(), getClass()), container, false);
        // The Unbinder is kept so the bound fields can be cleared when the view is torn down while
        // the fragment lives on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter argument passed from this class is always null.
        initView(view, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    public abstract void initView(View view, IBasePresenter presenter);
}
