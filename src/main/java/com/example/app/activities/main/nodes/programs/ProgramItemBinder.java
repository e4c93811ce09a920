package com.example.app.activities.main.nodes.programs;

import android.util.Log;
import android.view.View;

import com.telrenix.udmobile.activities.mainActivity.nodes.programs.ProgramFragment;

/**
 * Click listener shared by the program rows and their buttons; each carries the row's Quad as its
 * tag. The if/then/else rows only describe the program, so a click is only logged.
 */
public final class ProgramItemBinder implements View.OnClickListener {
    public final ProgramFragment fragment;

    public ProgramItemBinder(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Log.v(fragment.tag, "onClick: " + view.getTag());
    }
}
