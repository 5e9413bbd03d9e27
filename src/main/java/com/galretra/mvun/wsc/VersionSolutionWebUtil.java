/*
 * Plain holder for a description, an exercise version id and a solution id, reached only through
 * its getters and setters and, unlike the classes beside it, not SOAP-serializable.
 */
package com.galretra.mvun.wsc;

public class VersionSolutionWebUtil {

	private String description;
	private int idexerciceversion;
	private int idmvuexerciceversionsolution;

	public int getIdmvuexerciceversionsolution() {
		return idmvuexerciceversionsolution;
	}

	public void setIdmvuexerciceversionsolution(int idmvuexerciceversionsolution) {
		this.idmvuexerciceversionsolution = idmvuexerciceversionsolution;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIdexerciceversion() {
		return idexerciceversion;
	}

	public void setIdexerciceversion(int idexerciceversion) {
		this.idexerciceversion = idexerciceversion;
	}
}
