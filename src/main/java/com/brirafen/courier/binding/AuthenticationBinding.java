/*
 * Holds typed references to every named view of the authentication layout: a name field, an
 * ID-card field, three numbered sets of image view, frame and add layout, two page layouts, and
 * next and submit buttons. The inflate overloads build the tree and pass it to bind. bind looks
 * each view up in a fixed order and throws on the first one missing, so a constructed instance has
 * all sixteen fields set. The root must be a LinearLayout, since bind casts it without checking.
 */
package com.brirafen.courier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tower.courier.R;

public final class AuthenticationBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot for setContentView or for adding to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText idCardEdit;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final FrameLayout mainOneFrame;

  @NonNull
  public final LinearLayout mainOneAddLayout;

  @NonNull
  public final FrameLayout mainThreeFrame;

  @NonNull
  public final LinearLayout mainThreeAddLayout;

  @NonNull
  public final FrameLayout mainTwoFrame;

  @NonNull
  public final LinearLayout mainTwoAddLayout;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout pageOneLayout;

  @NonNull
  public final LinearLayout pageTwoLayout;

  @NonNull
  public final Button submitButton;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   */
  private AuthenticationBinding(@NonNull LinearLayout rootView, @NonNull EditText idCardEdit,
      @NonNull ImageView imageOne, @NonNull ImageView imageThree, @NonNull ImageView imageTwo,
      @NonNull FrameLayout mainOneFrame, @NonNull LinearLayout mainOneAddLayout,
      @NonNull FrameLayout mainThreeFrame, @NonNull LinearLayout mainThreeAddLayout,
      @NonNull FrameLayout mainTwoFrame, @NonNull LinearLayout mainTwoAddLayout,
      @NonNull EditText nameEdit, @NonNull Button nextButton, @NonNull LinearLayout pageOneLayout,
      @NonNull LinearLayout pageTwoLayout, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.idCardEdit = idCardEdit;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.mainOneFrame = mainOneFrame;
    this.mainOneAddLayout = mainOneAddLayout;
    this.mainThreeFrame = mainThreeFrame;
    this.mainThreeAddLayout = mainThreeAddLayout;
    this.mainTwoFrame = mainTwoFrame;
    this.mainTwoAddLayout = mainTwoAddLayout;
    this.nameEdit = nameEdit;
    this.nextButton = nextButton;
    this.pageOneLayout = pageOneLayout;
    this.pageTwoLayout = pageTwoLayout;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot create layout params from one, so layout attributes on
    // the layout's top view are dropped until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than the
    // parent. Attaching is done separately below, and a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthenticationBinding bind(@NonNull View rootView) {
    // Kept outside the block so that, after a break, it still holds the ID whose lookup failed.
    int id;
    // Each lookup below breaks out of this labeled block on a null result, skipping the
    // constructor call. For example, if authentication_name is absent, the lookups before it
    // succeed, id is left at authentication_name, and the exception names that view.
    missingId: {
      id = R.id.authentication_idcard;
      EditText idCardEdit = rootView.findViewById(id);
      if (idCardEdit == null) {
        break missingId;
      }

      id = R.id.authentication_img_one;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.authentication_img_three;
      ImageView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.authentication_img_two;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.authentication_main_one;
      FrameLayout mainOneFrame = rootView.findViewById(id);
      if (mainOneFrame == null) {
        break missingId;
      }

      id = R.id.authentication_main_oneAdd;
      LinearLayout mainOneAddLayout = rootView.findViewById(id);
      if (mainOneAddLayout == null) {
        break missingId;
      }

      id = R.id.authentication_main_three;
      FrameLayout mainThreeFrame = rootView.findViewById(id);
      if (mainThreeFrame == null) {
        break missingId;
      }

      id = R.id.authentication_main_threeAdd;
      LinearLayout mainThreeAddLayout = rootView.findViewById(id);
      if (mainThreeAddLayout == null) {
        break missingId;
      }

      id = R.id.authentication_main_two;
      FrameLayout mainTwoFrame = rootView.findViewById(id);
      if (mainTwoFrame == null) {
        break missingId;
      }

      id = R.id.authentication_main_twoAdd;
      LinearLayout mainTwoAddLayout = rootView.findViewById(id);
      if (mainTwoAddLayout == null) {
        break missingId;
      }

      id = R.id.authentication_name;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.authentication_next;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.authentication_page_one;
      LinearLayout pageOneLayout = rootView.findViewById(id);
      if (pageOneLayout == null) {
        break missingId;
      }

      id = R.id.authentication_page_two;
      LinearLayout pageTwoLayout = rootView.findViewById(id);
      if (pageTwoLayout == null) {
        break missingId;
      }

      id = R.id.authentication_submit;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; a different root would throw
      // ClassCastException here even though all views were found.
      return new AuthenticationBinding((LinearLayout) rootView, idCardEdit, imageOne, imageThree,
          imageTwo, mainOneFrame, mainOneAddLayout, mainThreeFrame, mainThreeAddLayout,
          mainTwoFrame, mainTwoAddLayout, nameEdit, nextButton, pageOneLayout, pageTwoLayout,
          submitButton);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the message
    // identifies the view. This line is reached only through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
