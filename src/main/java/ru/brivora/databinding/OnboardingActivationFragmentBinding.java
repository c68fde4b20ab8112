/*
 * Gives typed access to the views of the onboarding_activation_fragment layout, so callers do not
 * have to look up ids themselves. inflate builds the view tree from that layout and passes its
 * root to bind. bind resolves each required id under that root and, if every view is found, hands
 * them all to the private constructor. If a view is missing, bind throws a NullPointerException
 * that names the first missing id. The resulting instance never changes, and getRoot exposes the
 * top FrameLayout so a fragment or parent can display it.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.brivora.R;

/**
 * Instances are created only through bind, either directly or through inflate, because the
 * constructor is private; this guarantees that every public field refers to a view that was really
 * found.
 */
public final class OnboardingActivationFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the ViewBinding interface can return it; bind
   * casts the root to FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * code1 through code6 are six separate TextViews, each looked up by its own id; bind fails if
   * any one of them is absent.
   */
  @NonNull
  public final TextView code1;

  @NonNull
  public final TextView code2;

  @NonNull
  public final TextView code3;

  @NonNull
  public final TextView code4;

  @NonNull
  public final TextView code5;

  @NonNull
  public final TextView code6;

  @NonNull
  public final ConstraintLayout codeLayout;

  @NonNull
  public final View dash1;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout layoutTermsAgreement;

  @NonNull
  public final ConstraintLayout layoutTextCode;

  @NonNull
  public final LinearLayout mainContent;

  /**
   * The min* and sec* label/value pairs are four independent TextViews; this class only holds them
   * and never sets their text.
   */
  @NonNull
  public final TextView minLabelTimeCode;

  @NonNull
  public final TextView minValueTimeCode;

  @NonNull
  public final MaterialTextView onboardingActivationTitle;

  @NonNull
  public final ConstraintLayout onboardingCode;

  @NonNull
  public final ShapeableImageView onboardingImageInfo;

  @NonNull
  public final ShapeableImageView onboardingImageTitle;

  @NonNull
  public final ConstraintLayout onboardingInfo;

  @NonNull
  public final MaterialTextView onboardingSectionTitle;

  @NonNull
  public final MaterialTextView onboardingText;

  @NonNull
  public final ConstraintLayout onboardingTitle;

  @NonNull
  public final TextView secLabelTimeCode;

  @NonNull
  public final TextView secValueTimeCode;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView termsAgreementText;

  @NonNull
  public final TextView termsAgreementTextUrl;

  @NonNull
  public final TextView textTimeCode;

  /**
   * Stores the references exactly as bind found them; no null checks are needed here because bind
   * has already rejected missing views.
   */
  private OnboardingActivationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView code1, @NonNull TextView code2, @NonNull TextView code3,
      @NonNull TextView code4, @NonNull TextView code5, @NonNull TextView code6,
      @NonNull ConstraintLayout codeLayout, @NonNull View dash1, @NonNull Guideline endGuideline,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout layoutTermsAgreement,
      @NonNull ConstraintLayout layoutTextCode, @NonNull LinearLayout mainContent,
      @NonNull TextView minLabelTimeCode, @NonNull TextView minValueTimeCode,
      @NonNull MaterialTextView onboardingActivationTitle,
      @NonNull ConstraintLayout onboardingCode, @NonNull ShapeableImageView onboardingImageInfo,
      @NonNull ShapeableImageView onboardingImageTitle, @NonNull ConstraintLayout onboardingInfo,
      @NonNull MaterialTextView onboardingSectionTitle, @NonNull MaterialTextView onboardingText,
      @NonNull ConstraintLayout onboardingTitle, @NonNull TextView secLabelTimeCode,
      @NonNull TextView secValueTimeCode, @NonNull Guideline startGuideline,
      @NonNull TextView termsAgreementText, @NonNull TextView termsAgreementTextUrl,
      @NonNull TextView textTimeCode) {
    this.rootView = rootView;
    this.code1 = code1;
    this.code2 = code2;
    this.code3 = code3;
    this.code4 = code4;
    this.code5 = code5;
    this.code6 = code6;
    this.codeLayout = codeLayout;
    this.dash1 = dash1;
    this.endGuideline = endGuideline;
    this.fragmentContainer = fragmentContainer;
    this.layoutTermsAgreement = layoutTermsAgreement;
    this.layoutTextCode = layoutTextCode;
    this.mainContent = mainContent;
    this.minLabelTimeCode = minLabelTimeCode;
    this.minValueTimeCode = minValueTimeCode;
    this.onboardingActivationTitle = onboardingActivationTitle;
    this.onboardingCode = onboardingCode;
    this.onboardingImageInfo = onboardingImageInfo;
    this.onboardingImageTitle = onboardingImageTitle;
    this.onboardingInfo = onboardingInfo;
    this.onboardingSectionTitle = onboardingSectionTitle;
    this.onboardingText = onboardingText;
    this.onboardingTitle = onboardingTitle;
    this.secLabelTimeCode = secLabelTimeCode;
    this.secValueTimeCode = secValueTimeCode;
    this.startGuideline = startGuideline;
    this.termsAgreementText = termsAgreementText;
    this.termsAgreementTextUrl = termsAgreementTextUrl;
    this.textTimeCode = textTimeCode;
  }

  /**
   * Covariant return type: callers get a FrameLayout without casting, while ViewBinding still sees
   * a View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the caller is
   * responsible for attaching it later.
   */
  @NonNull
  public static OnboardingActivationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static OnboardingActivationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed as the attach flag so that LayoutInflater returns the layout's own
    // root rather than the parent, while parent, if present, still supplies layout params.
    View root = inflater.inflate(R.layout.onboarding_activation_fragment, parent, false);
    // Attaching manually after inflation is what keeps the returned binding rooted at the inflated
    // view instead of the container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root means a layout lacking any required id fails immediately, before the
    // caller uses the views.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, or at least a FrameLayout containing every id below;
   * a FrameLayout missing one of them makes the call throw.
   */
  @NonNull
  public static OnboardingActivationFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The success path returns from inside this block, so the code after it runs only when a break
    // was taken; at that point id still holds the id that failed.
    missingId: {
      id = R.id.code1;
      // findChildViewById searches the views under rootView and returns null when nothing has that
      // id, which is the only signal these checks rely on.
      TextView code1 = ViewBindings.findChildViewById(rootView, id);
      if (code1 == null) {
        break missingId;
      }

      id = R.id.code2;
      TextView code2 = ViewBindings.findChildViewById(rootView, id);
      if (code2 == null) {
        break missingId;
      }

      id = R.id.code3;
      TextView code3 = ViewBindings.findChildViewById(rootView, id);
      if (code3 == null) {
        break missingId;
      }

      id = R.id.code4;
      TextView code4 = ViewBindings.findChildViewById(rootView, id);
      if (code4 == null) {
        break missingId;
      }

      id = R.id.code5;
      TextView code5 = ViewBindings.findChildViewById(rootView, id);
      if (code5 == null) {
        break missingId;
      }

      id = R.id.code6;
      TextView code6 = ViewBindings.findChildViewById(rootView, id);
      if (code6 == null) {
        break missingId;
      }

      // Lookups run in field order, so the reported id is the first missing one; for example, if
      // code1 to code6 exist but code_layout does not, the error names code_layout even if later
      // views are also missing.
      id = R.id.code_layout;
      ConstraintLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.dash1;
      View dash1 = ViewBindings.findChildViewById(rootView, id);
      if (dash1 == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_terms_agreement;
      ConstraintLayout layoutTermsAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutTermsAgreement == null) {
        break missingId;
      }

      id = R.id.layout_text_code;
      ConstraintLayout layoutTextCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextCode == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.min_label_time_code;
      TextView minLabelTimeCode = ViewBindings.findChildViewById(rootView, id);
      if (minLabelTimeCode == null) {
        break missingId;
      }

      id = R.id.min_value_time_code;
      TextView minValueTimeCode = ViewBindings.findChildViewById(rootView, id);
      if (minValueTimeCode == null) {
        break missingId;
      }

      id = R.id.onboarding_activation_title;
      MaterialTextView onboardingActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingActivationTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_code;
      ConstraintLayout onboardingCode = ViewBindings.findChildViewById(rootView, id);
      if (onboardingCode == null) {
        break missingId;
      }

      id = R.id.onboarding_image_info;
      ShapeableImageView onboardingImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImageInfo == null) {
        break missingId;
      }

      id = R.id.onboarding_image_title;
      ShapeableImageView onboardingImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImageTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_info;
      ConstraintLayout onboardingInfo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingInfo == null) {
        break missingId;
      }

      id = R.id.onboarding_section_title;
      MaterialTextView onboardingSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSectionTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_text;
      MaterialTextView onboardingText = ViewBindings.findChildViewById(rootView, id);
      if (onboardingText == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      ConstraintLayout onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.sec_label_time_code;
      TextView secLabelTimeCode = ViewBindings.findChildViewById(rootView, id);
      if (secLabelTimeCode == null) {
        break missingId;
      }

      id = R.id.sec_value_time_code;
      TextView secValueTimeCode = ViewBindings.findChildViewById(rootView, id);
      if (secValueTimeCode == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.terms_agreement_text;
      TextView termsAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (termsAgreementText == null) {
        break missingId;
      }

      id = R.id.terms_agreement_text_url;
      TextView termsAgreementTextUrl = ViewBindings.findChildViewById(rootView, id);
      if (termsAgreementTextUrl == null) {
        break missingId;
      }

      id = R.id.text_time_code;
      TextView textTimeCode = ViewBindings.findChildViewById(rootView, id);
      if (textTimeCode == null) {
        break missingId;
      }

      // All thirty lookups succeeded, so the root is cast and every view is passed in the same
      // order as the constructor parameters.
      return new OnboardingActivationFragmentBinding((FrameLayout) rootView, code1, code2, code3,
          code4, code5, code6, codeLayout, dash1, endGuideline, fragmentContainer,
          layoutTermsAgreement, layoutTextCode, mainContent, minLabelTimeCode, minValueTimeCode,
          onboardingActivationTitle, onboardingCode, onboardingImageInfo, onboardingImageTitle,
          onboardingInfo, onboardingSectionTitle, onboardingText, onboardingTitle, secLabelTimeCode,
          secValueTimeCode, startGuideline, termsAgreementText, termsAgreementTextUrl,
          textTimeCode);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so that the error
    // message is readable.
    String missingId =
        rootView.getResources().getResourceName(id);
    // NullPointerException is used because a required non-null view is absent; the message ends
    // with the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
