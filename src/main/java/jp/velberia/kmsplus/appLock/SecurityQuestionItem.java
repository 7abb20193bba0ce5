/*
 * Holds one security question record: an id, the question text and its answer, which start as 0,
 * empty and empty until set.
 */
package jp.velberia.kmsplus.appLock;

import jp.velberia.kmsplus.BaseActivity;

public class SecurityQuestionItem extends BaseActivity {
     private int id = 0;
     private String question = "";
     private String answser = "";

	 public SecurityQuestionItem(){
	     super();
	 }

     //constructor
	 public SecurityQuestionItem(String question, String answser){
		// The id stays 0 here unless setId is called afterwards.
		this.question = question;
		this.answser = answser;
	 }

     public int getId() {
         return id;
     }

     public void setId(int id) {
         this.id = id;
     }

     public String getQuestion() {
        return question;
     }

     public void setQuestion(String question) {
        this.question = question;
     }

     public String getAnswer() {
        return answser;
     }

     public void setAnswer(String answser) {
        this.answser = answser;
     }
}
