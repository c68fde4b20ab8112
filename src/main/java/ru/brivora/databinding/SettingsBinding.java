/*
 * Wraps the inflated settings layout in one object that holds a typed reference to the ScrollView
 * root and to each named child view found by ID. Both inflate overloads end in bind, and bind is
 * the only caller of the private constructor, so callers can either inflate fresh views or bind
 * views that already exist. bind resolves every ID in a fixed order and builds the object only if
 * all of them are found; otherwise it throws, so no instance ever holds a null view. The object
 * keeps no other state and never reassigns a reference after construction.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.brivora.R;

public final class SettingsBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView because bind casts the passed root to that type; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and is assigned once in the constructor from a lookup that bind
   * has already checked for null, so callers may read any of them without null checks for the life
   * of the binding.
   */
  @NonNull
  public final View additionalSettingsAppBottomLineBase;

  @NonNull
  public final MaterialButton cancelUpdateAppButton;

  @NonNull
  public final LinearLayout cardCentral;

  @NonNull
  public final ConstraintLayout constraintSettings;

  @NonNull
  public final ConstraintLayout constraintSettingsApp;

  @NonNull
  public final ConstraintLayout constraintSysteminfoApp;

  @NonNull
  public final ConstraintLayout constraintTitle;

  @NonNull
  public final ConstraintLayout constraintUpdateApp;

  /**
   * The TextInputLayout fields and the TextInputEditText fields are found by separate IDs; bind
   * derives neither from the other and does not check that an edit text sits inside its layout.
   */
  @NonNull
  public final TextInputLayout editLayoutProductCode;

  @NonNull
  public final TextInputLayout editLayoutShowcaseCode;

  @NonNull
  public final ShapeableImageView imageTitle;

  @NonNull
  public final ShapeableImageView imageUpdateIcon;

  /**
   * Declared as plain View, so only View methods are available on it without a cast; the same
   * holds for every other field ending in LineBase or LineSelected.
   */
  @NonNull
  public final View poductcodeLineBase;

  @NonNull
  public final View poductcodeLineSelected;

  @NonNull
  public final TextInputEditText productcodeEditText;

  @NonNull
  public final MaterialTextView sectionAdditionalSettingsNextPage;

  @NonNull
  public final MaterialTextView sectionSettings;

  @NonNull
  public final MaterialTextView sectionSettingsApp;

  @NonNull
  public final MaterialTextView sectionSettingsAppNextPage;

  @NonNull
  public final MaterialTextView sectionSystemInfo;

  @NonNull
  public final MaterialTextView sectionSystemInfoDeviceId;

  @NonNull
  public final MaterialTextView sectionSystemInfoDeviceIdLabel;

  @NonNull
  public final MaterialTextView sectionSystemInfoVersion;

  @NonNull
  public final MaterialTextView sectionSystemInfoVersionLabel;

  @NonNull
  public final MaterialTextView sectionTitle;

  @NonNull
  public final View settingsAppBottomLineBase;

  @NonNull
  public final View settingsAppBottomLineSelected;

  @NonNull
  public final View settingsAppLabelLineBase;

  @NonNull
  public final View settingsAppLabelLineSelected;

  @NonNull
  public final View settingsScreensaverLineBase;

  @NonNull
  public final View settingsScreensaverLineSelected;

  @NonNull
  public final SwitchCompat showUpdate;

  @NonNull
  public final MaterialTextView showUpdateText;

  @NonNull
  public final View showcaseLineBase;

  @NonNull
  public final View showcaseLineSelected;

  @NonNull
  public final TextInputEditText showcasecodeEditText;

  @NonNull
  public final MaterialButton startRotation;

  @NonNull
  public final View switchLineBase;

  @NonNull
  public final View switchLineSelected;

  @NonNull
  public final MaterialTextView textInputProductcode;

  @NonNull
  public final MaterialTextView textInputShowcase;

  @NonNull
  public final MaterialTextView textProductCode;

  @NonNull
  public final MaterialTextView textShowcaseCode;

  @NonNull
  public final MaterialTextView textUpdate;

  @NonNull
  public final MaterialTextView textUpdateVersionApp;

  /**
   * Last field in declaration, constructor and lookup order. A new view needs a field, a
   * constructor parameter, an assignment and a lookup in bind, each kept in the same position.
   */
  @NonNull
  public final MaterialButton updateAppButton;

  /**
   * Private, so instances come only from bind, which checks every argument for null first. Many
   * parameters share the type View or MaterialTextView, so the argument order in bind must match
   * this parameter list exactly; a swap still compiles and binds fields to the wrong views without
   * any error.
   */
  private SettingsBinding(@NonNull ScrollView rootView,
      @NonNull View additionalSettingsAppBottomLineBase,
      @NonNull MaterialButton cancelUpdateAppButton, @NonNull LinearLayout cardCentral,
      @NonNull ConstraintLayout constraintSettings,
      @NonNull ConstraintLayout constraintSettingsApp,
      @NonNull ConstraintLayout constraintSysteminfoApp, @NonNull ConstraintLayout constraintTitle,
      @NonNull ConstraintLayout constraintUpdateApp,
      @NonNull TextInputLayout editLayoutProductCode, @NonNull TextInputLayout editLayoutShowcaseCode,
      @NonNull ShapeableImageView imageTitle, @NonNull ShapeableImageView imageUpdateIcon,
      @NonNull View poductcodeLineBase, @NonNull View poductcodeLineSelected,
      @NonNull TextInputEditText productcodeEditText,
      @NonNull MaterialTextView sectionAdditionalSettingsNextPage,
      @NonNull MaterialTextView sectionSettings, @NonNull MaterialTextView sectionSettingsApp,
      @NonNull MaterialTextView sectionSettingsAppNextPage,
      @NonNull MaterialTextView sectionSystemInfo,
      @NonNull MaterialTextView sectionSystemInfoDeviceId,
      @NonNull MaterialTextView sectionSystemInfoDeviceIdLabel,
      @NonNull MaterialTextView sectionSystemInfoVersion,
      @NonNull MaterialTextView sectionSystemInfoVersionLabel,
      @NonNull MaterialTextView sectionTitle, @NonNull View settingsAppBottomLineBase,
      @NonNull View settingsAppBottomLineSelected, @NonNull View settingsAppLabelLineBase,
      @NonNull View settingsAppLabelLineSelected, @NonNull View settingsScreensaverLineBase,
      @NonNull View settingsScreensaverLineSelected, @NonNull SwitchCompat showUpdate,
      @NonNull MaterialTextView showUpdateText, @NonNull View showcaseLineBase,
      @NonNull View showcaseLineSelected, @NonNull TextInputEditText showcasecodeEditText,
      @NonNull MaterialButton startRotation, @NonNull View switchLineBase,
      @NonNull View switchLineSelected, @NonNull MaterialTextView textInputProductcode,
      @NonNull MaterialTextView textInputShowcase, @NonNull MaterialTextView textProductCode,
      @NonNull MaterialTextView textShowcaseCode, @NonNull MaterialTextView textUpdate,
      @NonNull MaterialTextView textUpdateVersionApp, @NonNull MaterialButton updateAppButton) {
    // Only assignments happen here; no listeners or view state are touched, so constructing a
    // binding has no visible effect on the views themselves.
    this.rootView = rootView;
    this.additionalSettingsAppBottomLineBase = additionalSettingsAppBottomLineBase;
    this.cancelUpdateAppButton = cancelUpdateAppButton;
    this.cardCentral = cardCentral;
    this.constraintSettings = constraintSettings;
    this.constraintSettingsApp = constraintSettingsApp;
    this.constraintSysteminfoApp = constraintSysteminfoApp;
    this.constraintTitle = constraintTitle;
    this.constraintUpdateApp = constraintUpdateApp;
    this.editLayoutProductCode = editLayoutProductCode;
    this.editLayoutShowcaseCode = editLayoutShowcaseCode;
    this.imageTitle = imageTitle;
    this.imageUpdateIcon = imageUpdateIcon;
    this.poductcodeLineBase = poductcodeLineBase;
    this.poductcodeLineSelected = poductcodeLineSelected;
    this.productcodeEditText = productcodeEditText;
    this.sectionAdditionalSettingsNextPage = sectionAdditionalSettingsNextPage;
    this.sectionSettings = sectionSettings;
    this.sectionSettingsApp = sectionSettingsApp;
    this.sectionSettingsAppNextPage = sectionSettingsAppNextPage;
    this.sectionSystemInfo = sectionSystemInfo;
    this.sectionSystemInfoDeviceId = sectionSystemInfoDeviceId;
    this.sectionSystemInfoDeviceIdLabel = sectionSystemInfoDeviceIdLabel;
    this.sectionSystemInfoVersion = sectionSystemInfoVersion;
    this.sectionSystemInfoVersionLabel = sectionSystemInfoVersionLabel;
    this.sectionTitle = sectionTitle;
    this.settingsAppBottomLineBase = settingsAppBottomLineBase;
    this.settingsAppBottomLineSelected = settingsAppBottomLineSelected;
    this.settingsAppLabelLineBase = settingsAppLabelLineBase;
    this.settingsAppLabelLineSelected = settingsAppLabelLineSelected;
    this.settingsScreensaverLineBase = settingsScreensaverLineBase;
    this.settingsScreensaverLineSelected = settingsScreensaverLineSelected;
    this.showUpdate = showUpdate;
    this.showUpdateText = showUpdateText;
    this.showcaseLineBase = showcaseLineBase;
    this.showcaseLineSelected = showcaseLineSelected;
    this.showcasecodeEditText = showcasecodeEditText;
    this.startRotation = startRotation;
    this.switchLineBase = switchLineBase;
    this.switchLineSelected = switchLineSelected;
    this.textInputProductcode = textInputProductcode;
    this.textInputShowcase = textInputShowcase;
    this.textProductCode = textProductCode;
    this.textShowcaseCode = textShowcaseCode;
    this.textUpdate = textUpdate;
    this.textUpdateVersionApp = textUpdateVersionApp;
    this.updateAppButton = updateAppButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView object that bind received, not a new view. With inflate this is
    // the freshly inflated layout root, which the caller places on screen unless inflate already
    // attached it.
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not build layout params from the root's layout
    // attributes, so the caller supplies them when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the inflated root itself rather than parent,
    // which is the view bind needs; attaching is then done by hand below. parent is still passed
    // so the root gets layout params generated for that parent's type.
    View root = inflater.inflate(R.layout.settings, parent, false);
    // attachToParent true requires a non-null parent, since parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, such as one an activity or fragment
   * already holds. The root must be a ScrollView and must contain every ID below, or an exception
   * is thrown.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return at its end and falls through to the error
    // path after it, with id still holding the ID that failed.
    missingId: {
      // Lookups run in declaration order and stop at the first miss, so when several views are
      // absent only the earliest one in this order is named.
      id = R.id.additional_settings_app_bottom_line_base;
      View additionalSettingsAppBottomLineBase = ViewBindings.findChildViewById(rootView, id);
      if (additionalSettingsAppBottomLineBase == null) {
        break missingId;
      }

      id = R.id.cancel_update_app_button;
      MaterialButton cancelUpdateAppButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelUpdateAppButton == null) {
        break missingId;
      }

      // Example: if card_central is absent, the first two lookups succeed, id becomes
      // R.id.card_central, the null check breaks out, and the message ends with that ID's resource
      // name in package:id/card_central form.
      id = R.id.card_central;
      LinearLayout cardCentral = ViewBindings.findChildViewById(rootView, id);
      if (cardCentral == null) {
        break missingId;
      }

      id = R.id.constraint_settings;
      ConstraintLayout constraintSettings = ViewBindings.findChildViewById(rootView, id);
      if (constraintSettings == null) {
        break missingId;
      }

      id = R.id.constraint_settings_app;
      ConstraintLayout constraintSettingsApp = ViewBindings.findChildViewById(rootView, id);
      if (constraintSettingsApp == null) {
        break missingId;
      }

      id = R.id.constraint_systeminfo_app;
      ConstraintLayout constraintSysteminfoApp = ViewBindings.findChildViewById(rootView, id);
      if (constraintSysteminfoApp == null) {
        break missingId;
      }

      id = R.id.constraint_title;
      ConstraintLayout constraintTitle = ViewBindings.findChildViewById(rootView, id);
      if (constraintTitle == null) {
        break missingId;
      }

      id = R.id.constraint_update_app;
      ConstraintLayout constraintUpdateApp = ViewBindings.findChildViewById(rootView, id);
      if (constraintUpdateApp == null) {
        break missingId;
      }

      id = R.id.edit_layout_product_code;
      TextInputLayout editLayoutProductCode = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutProductCode == null) {
        break missingId;
      }

      id = R.id.edit_layout_showcase_code;
      TextInputLayout editLayoutShowcaseCode = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutShowcaseCode == null) {
        break missingId;
      }

      id = R.id.image_title;
      ShapeableImageView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.image_update_icon;
      ShapeableImageView imageUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageUpdateIcon == null) {
        break missingId;
      }

      id = R.id.poductcode_line_base;
      View poductcodeLineBase = ViewBindings.findChildViewById(rootView, id);
      if (poductcodeLineBase == null) {
        break missingId;
      }

      id = R.id.poductcode_line_selected;
      View poductcodeLineSelected = ViewBindings.findChildViewById(rootView, id);
      if (poductcodeLineSelected == null) {
        break missingId;
      }

      // A view found under an ID but of an unrelated class is not treated as missing: assigning it
      // to the typed local throws ClassCastException instead of the message below.
      id = R.id.productcode_edit_text;
      TextInputEditText productcodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (productcodeEditText == null) {
        break missingId;
      }

      id = R.id.section_additional_settings_next_page;
      MaterialTextView sectionAdditionalSettingsNextPage = ViewBindings.findChildViewById(rootView, id);
      if (sectionAdditionalSettingsNextPage == null) {
        break missingId;
      }

      id = R.id.section_settings;
      MaterialTextView sectionSettings = ViewBindings.findChildViewById(rootView, id);
      if (sectionSettings == null) {
        break missingId;
      }

      id = R.id.section_settings_app;
      MaterialTextView sectionSettingsApp = ViewBindings.findChildViewById(rootView, id);
      if (sectionSettingsApp == null) {
        break missingId;
      }

      id = R.id.section_settings_app_next_page;
      MaterialTextView sectionSettingsAppNextPage = ViewBindings.findChildViewById(rootView, id);
      if (sectionSettingsAppNextPage == null) {
        break missingId;
      }

      id = R.id.section_system_info;
      MaterialTextView sectionSystemInfo = ViewBindings.findChildViewById(rootView, id);
      if (sectionSystemInfo == null) {
        break missingId;
      }

      id = R.id.section_system_info_device_id;
      MaterialTextView sectionSystemInfoDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (sectionSystemInfoDeviceId == null) {
        break missingId;
      }

      id = R.id.section_system_info_device_id_label;
      MaterialTextView sectionSystemInfoDeviceIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (sectionSystemInfoDeviceIdLabel == null) {
        break missingId;
      }

      id = R.id.section_system_info_version;
      MaterialTextView sectionSystemInfoVersion = ViewBindings.findChildViewById(rootView, id);
      if (sectionSystemInfoVersion == null) {
        break missingId;
      }

      id = R.id.section_system_info_version_label;
      MaterialTextView sectionSystemInfoVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (sectionSystemInfoVersionLabel == null) {
        break missingId;
      }

      id = R.id.section_title;
      MaterialTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.settings_app_bottom_line_base;
      View settingsAppBottomLineBase = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppBottomLineBase == null) {
        break missingId;
      }

      id = R.id.settings_app_bottom_line_selected;
      View settingsAppBottomLineSelected = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppBottomLineSelected == null) {
        break missingId;
      }

      id = R.id.settings_app_label_line_base;
      View settingsAppLabelLineBase = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppLabelLineBase == null) {
        break missingId;
      }

      id = R.id.settings_app_label_line_selected;
      View settingsAppLabelLineSelected = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppLabelLineSelected == null) {
        break missingId;
      }

      id = R.id.settings_screensaver_line_base;
      View settingsScreensaverLineBase = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreensaverLineBase == null) {
        break missingId;
      }

      id = R.id.settings_screensaver_line_selected;
      View settingsScreensaverLineSelected = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreensaverLineSelected == null) {
        break missingId;
      }

      id = R.id.show_update;
      SwitchCompat showUpdate = ViewBindings.findChildViewById(rootView, id);
      if (showUpdate == null) {
        break missingId;
      }

      id = R.id.show_update_text;
      MaterialTextView showUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (showUpdateText == null) {
        break missingId;
      }

      id = R.id.showcase_line_base;
      View showcaseLineBase = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLineBase == null) {
        break missingId;
      }

      id = R.id.showcase_line_selected;
      View showcaseLineSelected = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLineSelected == null) {
        break missingId;
      }

      id = R.id.showcasecode_edit_text;
      TextInputEditText showcasecodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (showcasecodeEditText == null) {
        break missingId;
      }

      id = R.id.start_rotation;
      MaterialButton startRotation = ViewBindings.findChildViewById(rootView, id);
      if (startRotation == null) {
        break missingId;
      }

      id = R.id.switch_line_base;
      View switchLineBase = ViewBindings.findChildViewById(rootView, id);
      if (switchLineBase == null) {
        break missingId;
      }

      id = R.id.switch_line_selected;
      View switchLineSelected = ViewBindings.findChildViewById(rootView, id);
      if (switchLineSelected == null) {
        break missingId;
      }

      id = R.id.text_input_productcode;
      MaterialTextView textInputProductcode = ViewBindings.findChildViewById(rootView, id);
      if (textInputProductcode == null) {
        break missingId;
      }

      id = R.id.text_input_showcase;
      MaterialTextView textInputShowcase = ViewBindings.findChildViewById(rootView, id);
      if (textInputShowcase == null) {
        break missingId;
      }

      id = R.id.text_product_code;
      MaterialTextView textProductCode = ViewBindings.findChildViewById(rootView, id);
      if (textProductCode == null) {
        break missingId;
      }

      id = R.id.text_showcase_code;
      MaterialTextView textShowcaseCode = ViewBindings.findChildViewById(rootView, id);
      if (textShowcaseCode == null) {
        break missingId;
      }

      id = R.id.text_update;
      MaterialTextView textUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textUpdate == null) {
        break missingId;
      }

      id = R.id.text_update_version_app;
      MaterialTextView textUpdateVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateVersionApp == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every ID resolved to a non-null view.
      id = R.id.update_app_button;
      MaterialButton updateAppButton = ViewBindings.findChildViewById(rootView, id);
      if (updateAppButton == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so binding a root that is not a
      // ScrollView fails here with ClassCastException even when all child IDs are present.
      return new SettingsBinding((ScrollView) rootView, additionalSettingsAppBottomLineBase,
          cancelUpdateAppButton, cardCentral, constraintSettings, constraintSettingsApp,
          constraintSysteminfoApp, constraintTitle, constraintUpdateApp, editLayoutProductCode,
          editLayoutShowcaseCode, imageTitle, imageUpdateIcon, poductcodeLineBase,
          poductcodeLineSelected, productcodeEditText, sectionAdditionalSettingsNextPage,
          sectionSettings, sectionSettingsApp, sectionSettingsAppNextPage, sectionSystemInfo,
          sectionSystemInfoDeviceId, sectionSystemInfoDeviceIdLabel, sectionSystemInfoVersion,
          sectionSystemInfoVersionLabel, sectionTitle, settingsAppBottomLineBase,
          settingsAppBottomLineSelected, settingsAppLabelLineBase, settingsAppLabelLineSelected,
          settingsScreensaverLineBase, settingsScreensaverLineSelected, showUpdate, showUpdateText,
          showcaseLineBase, showcaseLineSelected, showcasecodeEditText, startRotation,
          switchLineBase, switchLineSelected, textInputProductcode, textInputShowcase,
          textProductCode, textShowcaseCode, textUpdate, textUpdateVersionApp, updateAppButton);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message; id is always one of the R.id values assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind; a caller that binds a
    // layout which may lack these views has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
