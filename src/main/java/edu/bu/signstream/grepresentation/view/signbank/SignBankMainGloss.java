package edu.bu.signstream.grepresentation.view.signbank;

import java.util.HashMap;

/**
 * A main gloss of the sign bank and its variants, keyed by variant label.
 */
public class SignBankMainGloss {

	private String mainGlossID;
	private String mainGlossLabel;
	private String defaultVariantID;
	private HashMap<String, SignBankVariant> variantsList = new HashMap<String, SignBankVariant>();

	public SignBankMainGloss(String mainGlossID, String mainGlossLabel, String defaultVariantID) {
		this.mainGlossID = mainGlossID;
		this.mainGlossLabel = mainGlossLabel;
		this.defaultVariantID = defaultVariantID;
	}

	public String getMainGlossID() {
		return mainGlossID;
	}

	public String getMainGlossLabel() {
		return mainGlossLabel;
	}

	public void setDefaultVariantID(String defaultVariantID) {
		this.defaultVariantID = defaultVariantID;
	}

	/**
	 * @return the (live) map of this main gloss's variants, keyed by variant label.
	 */
	public HashMap<String, SignBankVariant> getVariantsList() {
		return variantsList;
	}

	@Override
	public String toString() {
		String ret = "SignBankMainGloss[label=" + mainGlossLabel + ", id=" + mainGlossID
			+ ", defaultVariantID=" + defaultVariantID;
		for (SignBankVariant variant : variantsList.values()) {
			ret += "\n\t" + variant.toString();
		}
		return ret + "]";
	}
}
