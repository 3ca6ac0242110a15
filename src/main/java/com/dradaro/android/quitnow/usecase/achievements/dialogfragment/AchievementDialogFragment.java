/*
 * Builds the dialog's content in onCreateView. The achievement is looked up by the id argument,
 * and its colour, icon, title and detail fill the dialog_achievement layout. The share button's
 * click goes to an AchievementClickListener that is given this fragment.
 */
package com.dradaro.android.quitnow.usecase.achievements.dialogfragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.components.BaseDialogFragment;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;

/**
 * Shows one achievement, by the id given in the arguments ("id"), with a button that opens the
 * share chooser.
 */
public class AchievementDialogFragment extends BaseDialogFragment {

    public static final String KEY_ID = "id";

    /**
     * Package-private so the share click can read it.
     */
    Achievement achievement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The field is set here, before the share button is wired, so a click always finds it
        // filled; it is looked up again each time the view is created.
        achievement = AchievementUtils.get(getArguments().getString(KEY_ID));
        View view = inflater.inflate(R.layout.dialog_achievement, container, false);
        // getBackgroundColor is a colour resource id, so it is resolved here into a colour value
        // against the activity.
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), achievement.getBackgroundColor()));
        ((ImageView) view.findViewById(R.id.achievement_icon)).setImageResource(achievement.getIcon());
        ((TextView) view.findViewById(R.id.achievement_title)).setText(achievement.getTitle(getActivity()));
        ((TextView) view.findViewById(R.id.achievement_description)).setText(achievement.getDetail(getActivity()));
        view.findViewById(R.id.achievement_share).setOnClickListener(new AchievementClickListener(this));
        return view;
    }
}
