/*
 * Holds one exercise as a plain data object: error code and message, device, exercise and subject
 * data, instruction text and code, a second "after" set of type, instruction and objective fields,
 * and id/type pairs for several media slots. Questions can be held two ways, as a flat list of
 * QuestionUtil and as a list of string-keyed maps of QuestionUtil. Apart from one setter that also
 * logs, every method only reads or writes its field.
 */
package com.galretra.mvun.wsc;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

/*
This class contains exerice data, but it could have questions as well
Depending on the call we can get or not questions

 */
public class ExerciceVersionSolutionWebUtil {
    /**
     * errorcode and errormessage are plain fields carried next to the exercise data. Nothing in
     * this class reads them, so any check on them is left to the caller.
     */
    private int errorcode;
    private String errormessage;
    private String devicedescription;
    private int iddevice;
    private int idexercice;
    private String exercicedescription;
    private String exerciceobjective;
    private String instructiontext;
    private String instructioncode;
    private String exerciceversionobjective;
    private int idexercicetype;
    private String exercicetypedescription;
    private int idsubjectknowledge;
    private String subjectknowledgedescription;
    /**
     * nquestions starts at 0 and changes only through setNquestions. It is not computed from
     * questionUtils or exerciceQuestionCollection, so code that fills either list must set the
     * count itself if the two are to match.
     */
    private int nquestions = 0;
    /**
     * Stays null until setQuestionUtils is called, so readers must allow for null.
     */
    private List<QuestionUtil> questionUtils;
    /**
     * Has no access modifier, so classes in the same wsc package can read or replace it directly,
     * bypassing the setter. Each list element maps a string key to a QuestionUtil.
     */
    List<HashMap<String, QuestionUtil>> exerciceQuestionCollection;
    /**
     * The "after" fields are a second set of type id, type description, instruction text,
     * instruction code and version objective, held beside the first set on the same object.
     */
    private int idexercicetypeafter;
    private String exercicetypedescriptionafter;
    private String afterinstructiontext;
    private String afterinstructioncode;
    private String afterexerciceversionobjective;
    //Media
    private int idexercicemedia;
    /**
     * Media ids come in pairs, each id followed by an int type field for it, giving six slots:
     * first, second, after, second after, answer and second answer. Unset ints read 0, so this
     * class cannot tell an unset slot from one set to 0.
     */
    private int idexercicemediatype;
    private int idexercicemedia2;
    private int idexercicemedia2type;
    private int idexercicemediaafter;
    private int idexercicemediaaftertype;
    private int idexercicemediaafter2;
    private int idexercicemediaafter2type;
    private int idexercicemediaanswer;
    private int idexercicemediaanswertype;
    private int idexercicemediaanswer2;
    private int idexercicemediaanswer2type;


    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getDevicedescription() {
        return devicedescription;
    }

    public void setDevicedescription(String devicedescription) {
        this.devicedescription = devicedescription;
    }

    public int getIddevice() {
        return iddevice;
    }

    public void setIddevice(int iddevice) {
        this.iddevice = iddevice;
    }

    public int getIdexercice() {
        return idexercice;
    }

    public void setIdexercice(int idexercice) {
        this.idexercice = idexercice;
    }

    public String getExercicedescription() {
        return exercicedescription;
    }

    public void setExercicedescription(String exercicedescription) {
        this.exercicedescription = exercicedescription;
    }

    public String getExerciceobjective() {
        return exerciceobjective;
    }

    public void setExerciceobjective(String exerciceobjective) {
        this.exerciceobjective = exerciceobjective;
    }

    public String getInstructiontext() {
        return instructiontext;
    }

    public void setInstructiontext(String instructiontext) {
        this.instructiontext = instructiontext;
    }

    public String getInstructioncode() {
        return instructioncode;
    }

    public void setInstructioncode(String instructioncode) {
        this.instructioncode = instructioncode;
    }

    public String getExerciceversionobjective() {
        return exerciceversionobjective;
    }

    public void setExerciceversionobjective(String exerciceversionobjective) {
        this.exerciceversionobjective = exerciceversionobjective;
    }

    public int getIdexercicetype() {
        return idexercicetype;
    }

    public void setIdexercicetype(int idexercicetype) {
        this.idexercicetype = idexercicetype;
    }

    public String getExercicetypedescription() {
        return exercicetypedescription;
    }

    public void setExercicetypedescription(String exercicetypedescription) {
        this.exercicetypedescription = exercicetypedescription;
    }

    public int getIdsubjectknowledge() {
        return idsubjectknowledge;
    }

    public void setIdsubjectknowledge(int idsubjectknowledge) {
        this.idsubjectknowledge = idsubjectknowledge;
    }

    public String getSubjectknowledgedescription() {
        return subjectknowledgedescription;
    }

    public void setSubjectknowledgedescription(String subjectknowledgedescription) {
        this.subjectknowledgedescription = subjectknowledgedescription;
    }

    public int getNquestions() {
        return nquestions;
    }

    /**
     * Any int is accepted, negatives included, with no check against either question list.
     */
    public void setNquestions(int nquestions) {
        this.nquestions = nquestions;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show through this object.
     * The setter below likewise keeps the reference it is given.
     */
    public List<QuestionUtil> getQuestionUtils() {
        return questionUtils;
    }

    public void setQuestionUtils(List<QuestionUtil> questionUtils) {
        this.questionUtils = questionUtils;
    }

    /**
     * Like getQuestionUtils, returns the live list, or null until a list has been set.
     */
    public List<HashMap<String, QuestionUtil>> getExerciceQuestionCollection() {
        return exerciceQuestionCollection;
    }

    public void setExerciceQuestionCollection(List<HashMap<String, QuestionUtil>> exerciceQuestionCollection) {
        this.exerciceQuestionCollection = exerciceQuestionCollection;
    }

    public int getIdexercicetypeafter() {
        return idexercicetypeafter;
    }

    public void setIdexercicetypeafter(int idexercicetypeafter) {
        this.idexercicetypeafter = idexercicetypeafter;
    }

    public String getExercicetypedescriptionafter() {
        return exercicetypedescriptionafter;
    }

    public void setExercicetypedescriptionafter(String exercicetypedescriptionafter) {
        this.exercicetypedescriptionafter = exercicetypedescriptionafter;
    }

    public String getAfterinstructiontext() {
        return afterinstructiontext;
    }

    public void setAfterinstructiontext(String afterinstructiontext) {
        this.afterinstructiontext = afterinstructiontext;
    }

    public String getAfterinstructioncode() {
        return afterinstructioncode;
    }

    public void setAfterinstructioncode(String afterinstructioncode) {
        this.afterinstructioncode = afterinstructioncode;
    }

    public String getAfterexerciceversionobjective() {
        return afterexerciceversionobjective;
    }

    public void setAfterexerciceversionobjective(String afterexerciceversionobjective) {
        this.afterexerciceversionobjective = afterexerciceversionobjective;
    }

    public int getIdexercicemedia() {
        return idexercicemedia;
    }

    public void setIdexercicemedia(int idexercicemedia) {
        // Each call writes the incoming value to the Android log at error level under the tag
        // "ERROR IDEXER" before storing it. None of the other setters log.
        Log.e("ERROR IDEXER",String.valueOf(idexercicemedia));
        this.idexercicemedia = idexercicemedia;
    }

    public int getIdexercicemediatype() {
        return idexercicemediatype;
    }

    /**
     * The type value is stored as given. No mapping to a kind of media happens here.
     */
    public void setIdexercicemediatype(int idexercicemediatype) {
        this.idexercicemediatype = idexercicemediatype;
    }

    public int getIdexercicemedia2() {
        return idexercicemedia2;
    }

    public void setIdexercicemedia2(int idexercicemedia2) {
        this.idexercicemedia2 = idexercicemedia2;
    }

    public int getIdexercicemedia2type() {
        return idexercicemedia2type;
    }

    public void setIdexercicemedia2type(int idexercicemedia2type) {
        this.idexercicemedia2type = idexercicemedia2type;
    }

    public int getIdexercicemediaafter() {
        return idexercicemediaafter;
    }

    /**
     * The after media pair is set apart from the after instruction fields, and nothing in this
     * class links the two.
     */
    public void setIdexercicemediaafter(int idexercicemediaafter) {
        this.idexercicemediaafter = idexercicemediaafter;
    }

    public int getIdexercicemediaaftertype() {
        return idexercicemediaaftertype;
    }

    public void setIdexercicemediaaftertype(int idexercicemediaaftertype) {
        this.idexercicemediaaftertype = idexercicemediaaftertype;
    }

    public int getIdexercicemediaafter2() {
        return idexercicemediaafter2;
    }

    public void setIdexercicemediaafter2(int idexercicemediaafter2) {
        this.idexercicemediaafter2 = idexercicemediaafter2;
    }

    public int getIdexercicemediaafter2type() {
        return idexercicemediaafter2type;
    }

    public void setIdexercicemediaafter2type(int idexercicemediaafter2type) {
        this.idexercicemediaafter2type = idexercicemediaafter2type;
    }

    public int getIdexercicemediaanswer() {
        return idexercicemediaanswer;
    }

    public void setIdexercicemediaanswer(int idexercicemediaanswer) {
        this.idexercicemediaanswer = idexercicemediaanswer;
    }

    public int getIdexercicemediaanswertype() {
        return idexercicemediaanswertype;
    }

    public void setIdexercicemediaanswertype(int idexercicemediaanswertype) {
        this.idexercicemediaanswertype = idexercicemediaanswertype;
    }

    public int getIdexercicemediaanswer2() {
        return idexercicemediaanswer2;
    }

    public void setIdexercicemediaanswer2(int idexercicemediaanswer2) {
        this.idexercicemediaanswer2 = idexercicemediaanswer2;
    }

    public int getIdexercicemediaanswer2type() {
        return idexercicemediaanswer2type;
    }

    public void setIdexercicemediaanswer2type(int idexercicemediaanswer2type) {
        this.idexercicemediaanswer2type = idexercicemediaanswer2type;
    }




}
