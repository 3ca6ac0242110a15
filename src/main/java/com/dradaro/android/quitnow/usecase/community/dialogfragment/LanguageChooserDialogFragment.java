/*
 * Shows every language from the global langNames table, sorted, in a right-aligned dialog with no
 * title, backed by LanguageAdapter. The fragment registers on the default EventBus when its view
 * is built and unregisters when the view is destroyed. A row tap posts LanguageSelectedEvent, and
 * onEventMainThread then dismisses the dialog, so choosing and closing meet only through the bus.
 * launch logs any exception from showing the dialog instead of throwing it.
 */
package com.dradaro.android.quitnow.usecase.community.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.QuaraRio.dejaloYa.QuitNowGlobals;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Language;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.usecase.community.adapter.LanguageAdapter;
import com.dradaro.android.quitnow.usecase.community.event.LanguageSelectedEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LanguageChooserDialogFragment extends DialogFragment {
    public static void launch( FragmentManager fm){
        try {
            if (fm != null){
                LanguageChooserDialogFragment df = new LanguageChooserDialogFragment();
                df.show(fm, "LANGUAGE_CHOOSER_DIALOG_FRAGMENT");
            }
        } catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so the subscription lasts exactly as long
        // as this view.
        EventBus.getDefault().register(this);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.RIGHT);
        View v = inflater.inflate(R.layout.dialog_fragment_language_chooser, container);
        //noinspection ConstantConditions
        ListView listView = (ListView) v.findViewById(R.id.listView);
        // Arrays.asList is backed by the array, so the sort below reorders langNames itself;
        // Language must be Comparable for the sort to work.
        List<Language> values = Arrays.asList(QuitNowGlobals.langNames);
        Collections.sort(values);
        // Copying into an ArrayList hands the adapter a separate, resizable list instead of the
        // array-backed view.
        List<Language> languagesArrayList = new ArrayList<>(values.size());
        languagesArrayList.addAll(values);
        // The adapter gets the application context, which it keeps for colors, the inflater and
        // icon resources.
        listView.setAdapter(new LanguageAdapter(getActivity().getApplicationContext(), languagesArrayList));
        return v;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus calls this on the main thread for every LanguageSelectedEvent posted while the
     * fragment is registered, including those from the adapter's rows.
     */
    public void onEventMainThread(LanguageSelectedEvent event) {
        dismiss();
    }
}
