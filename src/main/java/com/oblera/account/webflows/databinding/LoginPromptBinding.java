/*
 * Binds the login prompt layout to typed fields. inflate builds the view tree from
 * R.layout.login_prompt and hands it to bind. bind looks up the five required children by ID and
 * builds the binding, or throws naming the first child it could not find. The root is kept as a
 * LinearLayoutCompat and returned by getRoot.
 */
package com.oblera.account.webflows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.oblera.account.webflows.R;

import androidx.viewbinding.ViewBinding;
import unnamed.ViewFinder;

/**
 * View binding for the login prompt layout.
 */
public final class LoginPromptBinding implements ViewBinding {
    /**
     * bind casts the given view to LinearLayoutCompat, so any other root type fails with
     * ClassCastException.
     */
    private final LinearLayoutCompat rootView;

    public final MaterialButton loginPromptAuth;
    public final TextView loginPromptPrivacy;
    public final TextView loginPromptSkip;
    public final TextView loginPromptText;
    public final TextView loginPromptTitle;

    private LoginPromptBinding(LinearLayoutCompat rootView, MaterialButton loginPromptAuth, TextView loginPromptPrivacy, TextView loginPromptSkip, TextView loginPromptText, TextView loginPromptTitle) {
        this.rootView = rootView;
        this.loginPromptAuth = loginPromptAuth;
        this.loginPromptPrivacy = loginPromptPrivacy;
        this.loginPromptSkip = loginPromptSkip;
        this.loginPromptText = loginPromptText;
        this.loginPromptTitle = loginPromptTitle;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    public static LoginPromptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginPromptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached and added by hand afterwards. When attachToParent
        // is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.login_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates a binding for the given root view, failing if a required child view is missing.
     */
    public static LoginPromptBinding bind(View rootView) {
        // id always holds the ID currently being looked up, so after the labeled block is left it
        // names the first missing child. For example, if loginPromptSkip is absent, the message
        // uses the resource name of R.id.loginPromptSkip.
        int id;
        missingId: {
            id = R.id.loginPromptAuth;
            MaterialButton loginPromptAuth = ViewFinder.findChildViewById(id, rootView);
            if (loginPromptAuth != null) {
                id = R.id.loginPromptPrivacy;
                TextView loginPromptPrivacy = ViewFinder.findChildViewById(id, rootView);
                if (loginPromptPrivacy != null) {
                    id = R.id.loginPromptSkip;
                    TextView loginPromptSkip = ViewFinder.findChildViewById(id, rootView);
                    if (loginPromptSkip != null) {
                        id = R.id.loginPromptText;
                        TextView loginPromptText = ViewFinder.findChildViewById(id, rootView);
                        if (loginPromptText != null) {
                            id = R.id.loginPromptTitle;
                            TextView loginPromptTitle = ViewFinder.findChildViewById(id, rootView);
                            if (loginPromptTitle != null) {
                                // Reached only when all five lookups returned non-null; every
                                // other path falls through to the break.
                                return new LoginPromptBinding((LinearLayoutCompat) rootView, loginPromptAuth, loginPromptPrivacy, loginPromptSkip, loginPromptText, loginPromptTitle);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
