// The view binding of res/layout/activity_practise.xml, written as the generator would write it
// (this build has no binding generator).
package com.midaza.shortvideo.greathit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.midaza.shortvideo.greathit.R;

/**
 * Holds one reference per view id, each looked up once at construction, so later reads are plain
 * field reads.
 */
public final class ActivityPractiseBinding implements ViewBinding {
  private final View rootView;

  public final ImageView backButton;

  public final ImageView cdImage;

  public final TextView learnedButton;

  public final TextView nextButton;

  public final TextView songText;

  public final TextView titleText;

  /**
   * findViewById returns null for an id the layout lacks, so that field would hold null instead of
   * failing here.
   */
  private ActivityPractiseBinding(View rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.back_button);
    this.cdImage = rootView.findViewById(R.id.cd_image);
    this.learnedButton = rootView.findViewById(R.id.learned_button);
    this.nextButton = rootView.findViewById(R.id.next_button);
    this.songText = rootView.findViewById(R.id.song_text);
    this.titleText = rootView.findViewById(R.id.title_text);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are ignored and the container it
   * is later added to, such as the one setContentView uses, decides its size.
   */
  public static ActivityPractiseBinding inflate(LayoutInflater inflater) {
    return new ActivityPractiseBinding(inflater.inflate(R.layout.activity_practise, null, false));
  }
}
