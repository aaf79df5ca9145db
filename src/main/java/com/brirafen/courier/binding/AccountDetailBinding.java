/*
 * Holds typed references to the views of the account detail layout, so callers need no id lookups
 * of their own. Both inflate overloads create the layout and pass it to bind, which finds the
 * seven child views by id and builds the instance. bind can also be called on a view that was
 * inflated elsewhere. If any view is missing, construction stops with an exception that names its
 * resource, so a built binding never holds a null field. getRoot returns the layout's top view,
 * which must be a RelativeLayout.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tower.courier.R;

public final class AccountDetailBinding implements ViewBinding {

    private final RelativeLayout rootLayout;

    
    public final Button cancelLoginButton;

    
    public final View dividerView;

    
    public final LinearLayout titleLayout;

    
    public final RecyclerView recyclerView;

    
    public final TextView phoneNoText;

    
    public final ImageView userImage;

    
    public final TextView userNameText;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private AccountDetailBinding(RelativeLayout rootLayout, Button cancelLoginButton, View dividerView, LinearLayout titleLayout, RecyclerView recyclerView, TextView phoneNoText, ImageView userImage, TextView userNameText) {
        this.rootLayout = rootLayout;
        this.cancelLoginButton = cancelLoginButton;
        this.dividerView = dividerView;
        this.titleLayout = titleLayout;
        this.recyclerView = recyclerView;
        this.phoneNoText = phoneNoText;
        this.userImage = userImage;
        this.userNameText = userNameText;
    }

    
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    
    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static AccountDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static AccountDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the inflater build the root's
        // layout params for that container. Attaching is done by hand below, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_account_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static AccountDetailBinding bind(View rootView) {
        // id holds the first view id that could not be found
        int id;
        // Each step stores the id before the lookup. Breaking out of this labelled block therefore
        // leaves id set to the first view that was not found, and the remaining lookups are
        // skipped.
        missingId: {
            id = R.id.cancel_login;
            Button cancelLoginButton = rootView.findViewById(id);
            if (cancelLoginButton == null) {
                break missingId;
            }

            id = R.id.divider;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_phone_no;
            TextView phoneNoText = rootView.findViewById(id);
            if (phoneNoText == null) {
                break missingId;
            }

            id = R.id.tv_user_img;
            ImageView userImage = rootView.findViewById(id);
            if (userImage == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView userNameText = rootView.findViewById(id);
            if (userNameText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top element is not a
            // RelativeLayout.
            return new AccountDetailBinding((RelativeLayout) rootView, cancelLoginButton,
                    dividerView, titleLayout, recyclerView, phoneNoText, userImage, userNameText);
        }
        // Turns the numeric id into its package:type/entry resource name, so the message says
        // which view is missing instead of giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
