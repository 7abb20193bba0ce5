/*
 * Lets the user recover the app-lock password by answering a security question. init loads the
 * questions from SecurityQuestionDbHelper, lists their text in a spinner and starts
 * selectedQuestion1 at the first question. The static accessors expose the answer field and the
 * selected question text to other classes, including a setter for the spinner listener to use.
 * Submit goes to SecurityQuestionVerifyClickListener, and cancel goes to ClickDispatcher2 with
 * code 27.
 */
package jp.velberia.kmsplus.appLock;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ClickDispatcher2;
import unnamed.SecurityQuestionDbHelper;

public class SecurityQuestionFoundPwdActivity extends BaseActivity {

 private SecurityQuestionDbHelper dbHelper;
 ArrayList<SecurityQuestionItem> questions;
 private EditText answer1;
 private Spinner question1;
 private Button submit;
 private Button cancel;
 private String selectedQuestion1 = "";

 @Override
 public void onCreate(Bundle savedInstanceState) {
	 setCustomHeaderTitle(R.string.app_lock_title);
	 setCustomContentView(R.layout.activity_applock_securityquestion_found_password);
	 super.onCreate(savedInstanceState);
	 
	 init();
 }

 private void init() {
	 dbHelper = new SecurityQuestionDbHelper(getBaseContext());
	 answer1 = (EditText) findViewById(R.id.securityAnswer_1);

	 questions = dbHelper.getQuestions();
	 
     // Needs at least one stored question; an empty list makes get(0) throw. This default matches
     // the spinner's initial first entry.
     selectedQuestion1 = questions.get(0).getQuestion();

	 ArrayList<String> list = new ArrayList<String>();
	 // Copies the texts in database order, so spinner position i maps to questions.get(i).
	 for (int i = 0; i < questions.size(); i++)
	 {
	     list.add(questions.get(i).getQuestion());
	 }
	 
	 question1 = (Spinner) findViewById(R.id.securityQuestion_1);
	 ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
	 dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 question1.setAdapter(dataAdapter);
	 question1.setOnItemSelectedListener(new SecurityQuestionSpinnerListener(this));
     
	 submit = (Button) findViewById(R.id.securityQuestion_ok);
	 submit.setOnClickListener(new SecurityQuestionVerifyClickListener(this));

	 cancel = (Button) findViewById(R.id.securityQuestion_cancel);
	 cancel.setOnClickListener(new ClickDispatcher2(this, 27));
 }

 public static EditText getAnswer1(SecurityQuestionFoundPwdActivity activity) {
	 return activity.answer1;
 }

 public static String getSelectedQuestion1(SecurityQuestionFoundPwdActivity activity) {
	return activity.selectedQuestion1;
 }

 public static void setSelectedQuestion1(SecurityQuestionFoundPwdActivity activity, String selectedQuestion) {
	activity.selectedQuestion1 = selectedQuestion;
 }
}
