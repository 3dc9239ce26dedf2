package edu.bu.signstream.grepresentation.view.signbank;

import java.util.HashMap;

/**
 * A variant of a sign bank main gloss and its occurrences, keyed by occurrence id.
 */
public class SignBankVariant {

	private SignBankMainGloss mainGloss;
	private String variantID;
	private String variantLabel;
	private String defaultOccurrenceID;
	private String occurrenceCount;
	private HashMap<String, SignBankOccurrence> occurrencesList = new HashMap<String, SignBankOccurrence>();

	public SignBankVariant(SignBankMainGloss mainGloss, String variantID, String variantLabel, String defaultOccurrenceID, String occurrenceCount) {
		this.mainGloss = mainGloss;
		this.variantID = variantID;
		this.variantLabel = variantLabel;
		this.defaultOccurrenceID = defaultOccurrenceID;
		this.occurrenceCount = occurrenceCount;
	}

	public String getVariantID() {
		return variantID;
	}

	public String getVariantLabel() {
		return variantLabel;
	}

	public void setDefaultOccurrenceID(String defaultOccurrenceID) {
		this.defaultOccurrenceID = defaultOccurrenceID;
	}

	/**
	 * @return the (live) map of this variant's occurrences, keyed by occurrence id.
	 */
	public HashMap<String, SignBankOccurrence> getOccurrencesList() {
		return occurrencesList;
	}

	public SignBankOccurrence getOccurrenceByID(String occurrenceID) {
		return occurrencesList.get(occurrenceID);
	}

	/**
	 * @return the occurrence whose id is the default occurrence id, or null if there is none.
	 */
	public SignBankOccurrence getDefaultOccurrence() {
		return defaultOccurrenceID == null ? null : occurrencesList.get(defaultOccurrenceID);
	}

	@Override
	public String toString() {
		String ret = "SignBankVariant[label=" + variantLabel + ", id=" + variantID
			+ ", mainGloss=" + (mainGloss == null ? null : mainGloss.getMainGlossLabel())
			+ ", defaultOccurrenceID=" + defaultOccurrenceID + ", occurrenceCount=" + occurrenceCount;
		for (SignBankOccurrence occurrence : occurrencesList.values()) {
			ret += "\n\t\t" + occurrence.toString();
		}
		return ret + "]";
	}
}
