// Stand-in for the emoji keyboard fragment of com.rockerhieu.emojicon (not served by any
// registry), written from its one caller: a grid of emoji on the given background; tapping one
// types it into the view that has the focus, as the library's keyboard does.
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

/**
 * The useSystemDefault and tab colour arguments are stored but never read, so they change nothing
 * here. The library's keyboard offers pages of emoji with a backspace key, while this one shows a
 * single grid of sixteen.
 */
public class EmojiconsFragment extends Fragment {

    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22",
            "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDCAA",
            "\u2764\uFE0F", "\uD83D\uDEAD", "\uD83C\uDF89", "\uD83D\uDE4F"};

    private static final String USE_SYSTEM_DEFAULT = "useSystemDefaults";
    private static final String BACKGROUND = "background";
    private static final String TAB_COLOR = "tabColor";

    public static EmojiconsFragment newInstance(boolean useSystemDefault, int backgroundColor, int tabUnselectedColor) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULT, useSystemDefault);
        args.putInt(BACKGROUND, backgroundColor);
        args.putInt(TAB_COLOR, tabUnselectedColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setBackgroundColor(getArguments().getInt(BACKGROUND));
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
            if (focus instanceof EditText) {
                EditText editText = (EditText) focus;
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), EMOJI[position]);
            }
        });
        return grid;
    }
}
