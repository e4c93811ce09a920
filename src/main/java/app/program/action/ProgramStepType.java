/*
 * Lists the kinds of program step and ties most kinds to a drawable resource used as their icon.
 */
package app.program.action;

import com.telrenix.udmobile.R;

public enum ProgramStepType {

    unknown (R.drawable.error_accent),
    and,
    or,
    parenStart,
    parenEnd,
    cmd (R.drawable.arrow_left_bold),
    status (R.drawable.arrow_swap_horizontal_accent),
    control (R.drawable.arrow_right_bold),
    schedule (R.drawable.event),
    wait (R.drawable.timer),
    net (R.drawable.lan_connect_accent),
    notify (R.drawable.send),
    runIf (R.drawable.program_code_accent),
    runElse (R.drawable.program_code_accent),
    runThen (R.drawable.program_code_accent),
    stop (R.drawable.program_code_accent),
    triggerRef (R.drawable.program_code_accent),
    disable (R.drawable.program_code_accent),
    enable (R.drawable.program_code_accent),
    rebootRun (R.drawable.program_code_accent),
    rebootNotRun (R.drawable.program_code_accent),
    varT (R.drawable.variable_accent),
    iNet (R.drawable.lightning_bolt),
    x10 (R.drawable.lightbulb_accent),
    repeat (R.drawable.sync_accent),
    adjScene (R.drawable.group_accent),
    comment
    ;

    /**
     * Drawable resource id for the kind. It stays 0 for and, or, parenStart, parenEnd and comment,
     * because those five use the no-argument constructor.
     */
    public int iconResId = 0;

    ProgramStepType(int resId) {
        this.iconResId = resId;
    }

    ProgramStepType() {

    }
}
