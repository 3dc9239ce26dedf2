/*
 * Holds one occurrence of a sign bank variant: a link back to its variant, the dom and nondom
 * handshapes at start and end, image and video URLs, property texts and the name of its source
 * file. Only the variant and the id are set at construction. Everything else arrives later through
 * setters and add methods, so each field may still be null. toString prints all of them, nulls
 * included, and reads only the label from the variant.
 */
package edu.bu.signstream.grepresentation.view.signbank;

import edu.bu.signstream.common.util.Util;

import java.util.ArrayList;

/**
 * One occurrence of a sign bank variant: its handshapes, images, videos and properties.
 */
public class SignBankOccurrence {

	/**
	 * This may be null; toString checks it before reading its label.
	 */
	private SignBankVariant variant;
	private String occurrenceID;

	private String domStartHS;
	private String nondomStartHS;
	private String domEndHS;
	private String nondomEndHS;

	/**
	 * Frame images and videos build up in call order and keep duplicates. The start and end images
	 * each hold only the last URL given.
	 */
	private ArrayList<String> frameImageURLs = new ArrayList<String>();
	private ArrayList<String> signVideoURLs = new ArrayList<String>();
	private String startImageURL;
	private String endImageURL;

	/**
	 * These texts are stored exactly as given, and within this class only toString reads them.
	 */
	private String participant;
	private String signType;
	private String twoHanded;
	private String passiveBaseArm;
	private String markedHands;
	private String leftRightHS;
	private String startEndHS;
	private String startEndLeftHS;
	private String startEndRightHS;
	/** The name of the sign bank file this occurrence was read from. */
	private String signBankResourceFileName;

	public SignBankOccurrence(SignBankVariant variant, String occurrenceID) {
		this.variant = variant;
		this.occurrenceID = occurrenceID;
	}

	public String getOccurrenceID() {
		return occurrenceID;
	}

	public String getDomStartHS() {
		return domStartHS;
	}

	public void setDomStartHS(String domStartHS) {
		this.domStartHS = domStartHS;
	}

	public String getNondomStartHS() {
		return nondomStartHS;
	}

	public void setNondomStartHS(String nondomStartHS) {
		this.nondomStartHS = nondomStartHS;
	}

	public String getDomEndHS() {
		return domEndHS;
	}

	public void setDomEndHS(String domEndHS) {
		this.domEndHS = domEndHS;
	}

	public String getNondomEndHS() {
		return nondomEndHS;
	}

	public void setNondomEndHS(String nondomEndHS) {
		this.nondomEndHS = nondomEndHS;
	}

	public void addFrameImageURL(String url) {
		frameImageURLs.add(url);
	}

	public void addSignVideoURL(String url) {
		signVideoURLs.add(url);
	}

	/**
	 * Despite the add prefix, each call replaces the earlier start image URL; addEndImageURL does
	 * the same for the end image.
	 */
	public void addStartImageURL(String url) {
		startImageURL = url;
	}

	public void addEndImageURL(String url) {
		endImageURL = url;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	/** @param twoHanded the TWO_HANDED text of the sign bank (e.g. "T", "yes", "1"). */
	public void setTwoHanded(String twoHanded) {
		this.twoHanded = twoHanded;
	}

	/** @return whether the stored TWO_HANDED text reads as true. */
	public boolean isTwoHanded() {
		// A missing value counts as not two-handed; otherwise Util.isTrue decides.
		return twoHanded != null && Util.isTrue(twoHanded);
	}

	public void setPassiveBaseArm(String passiveBaseArm) {
		this.passiveBaseArm = passiveBaseArm;
	}

	public void setMarkedHands(String markedHands) {
		this.markedHands = markedHands;
	}

	public void setLeftRightHS(String leftRightHS) {
		this.leftRightHS = leftRightHS;
	}

	public void setStartEndHS(String startEndHS) {
		this.startEndHS = startEndHS;
	}

	public void setStartEndLeftHS(String startEndLeftHS) {
		this.startEndLeftHS = startEndLeftHS;
	}

	public void setStartEndRightHS(String startEndRightHS) {
		this.startEndRightHS = startEndRightHS;
	}

	public void setSignBankResourceFileName(String signBankResourceFileName) {
		this.signBankResourceFileName = signBankResourceFileName;
	}

	public String getSIgnBankResourceFileName() {
		return signBankResourceFileName;
	}

	@Override
	public String toString() {
		// The handshape part shows dom/nondom at start, an arrow, then dom/nondom at end, as in
		// "HS=B/5->A/5".
		return "SignBankOccurrence[id=" + occurrenceID
			+ ", variant=" + (variant == null ? null : variant.getVariantLabel())
			+ ", resource=" + signBankResourceFileName + ", participant=" + participant
			+ ", signType=" + signType + ", twoHanded=" + twoHanded
			+ ", passiveBaseArm=" + passiveBaseArm + ", markedHands=" + markedHands
			+ ", HS=" + domStartHS + "/" + nondomStartHS + "->" + domEndHS + "/" + nondomEndHS
			+ ", leftRightHS=" + leftRightHS + ", startEndHS=" + startEndHS
			+ ", startEndLeftHS=" + startEndLeftHS + ", startEndRightHS=" + startEndRightHS
			+ ", startImage=" + startImageURL + ", endImage=" + endImageURL
			+ ", frameImages=" + frameImageURLs + ", videos=" + signVideoURLs + "]";
	}
}
