/*
 * Keeps the found-password screen's chosen question in step with its spinner by storing the
 * question text at the selected position.
 */
package jp.velberia.kmsplus.appLock;

import android.view.View;
import android.widget.AdapterView;

public final class SecurityQuestionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SecurityQuestionFoundPwdActivity activity;

    public SecurityQuestionSpinnerListener(SecurityQuestionFoundPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        SecurityQuestionFoundPwdActivity _boundThis = this.activity;

        // position indexes the activity's questions list directly, so the spinner entries must be
        // in the same order as that list.
        SecurityQuestionFoundPwdActivity.setSelectedQuestion1(_boundThis, _boundThis.questions.get(position).getQuestion());
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {

    }
}
