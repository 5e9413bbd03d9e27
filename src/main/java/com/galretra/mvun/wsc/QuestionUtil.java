/*
 * Holds one question as a plain bean: its id, text, an order value, a version count and a list of
 * VersionSolutionWebUtil entries, with only getters and setters.
 */
package com.galretra.mvun.wsc;

import java.util.List;

/*
Contains questions data plus versions collection
 */
public class QuestionUtil {
    private int idexerciceversionquestion;
    /**
     * question starts null and nversions starts at 0. The count changes only through setNversions
     * and is not derived from versionsolutionlist, so the two can differ.
     */
    private String question = null;
    private int order_a;
    private int nversions = 0;
    private List<VersionSolutionWebUtil> versionsolutionlist;

    public int getIdexerciceversionquestion() {
        return idexerciceversionquestion;
    }

    public void setIdexerciceversionquestion(int idexerciceversionquestion) {
        this.idexerciceversionquestion = idexerciceversionquestion;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getOrder_a() {
        return order_a;
    }

    public void setOrder_a(int order_a) {
        this.order_a = order_a;
    }

    public int getNversions() {
        return nversions;
    }

    public void setNversions(int nversions) {
        this.nversions = nversions;
    }

    public List<VersionSolutionWebUtil> getVersionsolutionlist() {
        return versionsolutionlist;
    }

    public void setVersionsolutionlist(List<VersionSolutionWebUtil> versionsolutionlist) {
        this.versionsolutionlist = versionsolutionlist;
    }
}
