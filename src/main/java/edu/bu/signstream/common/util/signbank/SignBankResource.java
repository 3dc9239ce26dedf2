/*
 * Describes one sign bank file as a mutable record: its file name and absolute path are fixed at
 * construction, and its priority, editability flag, author, dates and redirect are set afterwards.
 * The editability flag has package visibility, so code in the same package can set it directly,
 * while other code can only read it. clone builds an independent instance, so a copy's priority or
 * metadata can change without touching the original.
 */
package edu.bu.signstream.common.util.signbank;

/**
 * One installed sign bank XML file: its name, path, priority, editability and metadata.
 */
public class SignBankResource {

	private String signBankFileName;
	private String signBankAbsolutePath;
	/**
	 * Starts at 0 until setPriority is called.
	 */
	private int priority = 0;
	/** Set by SignBankResourceCollection for files whose name marks them as non-editable. */
	boolean nonEditableResource = false;

	private String signBankAuthor;
	private String dateCreated;
	private String dateModified;
	private String redirect;

	public SignBankResource(String fileName, String absolutePath) {
		signBankFileName = fileName;
		signBankAbsolutePath = absolutePath;
	}

	public String getSignBankFileName() {
		return signBankFileName;
	}

	public String getSignBankAbsolutePath() {
		return signBankAbsolutePath;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public boolean isNonEditableResource() {
		return nonEditableResource;
	}

	public String getSignBankAuthor() {
		return signBankAuthor;
	}

	public void setSignBankAuthor(String signBankAuthor) {
		this.signBankAuthor = signBankAuthor;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDateModified() {
		return dateModified;
	}

	public void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	/**
	 * @return a copy of this resource with all its fields.
	 */
	@Override
	public SignBankResource clone() {
		// The constructor sets only the name and path, so each other field is copied by hand; a
		// field added to the class must also be copied here, or clones will drop it.
		SignBankResource copy = new SignBankResource(signBankFileName, signBankAbsolutePath);
		copy.priority = priority;
		copy.nonEditableResource = nonEditableResource;
		copy.signBankAuthor = signBankAuthor;
		copy.dateCreated = dateCreated;
		copy.dateModified = dateModified;
		copy.redirect = redirect;
		return copy;
	}

	@Override
	public String toString() {
		// Shows editability as the negation of the non-editable flag, so a default resource prints
		// editable=true.
		return "SignBankResource[file=" + signBankFileName + ", priority=" + priority
			+ ", editable=" + !nonEditableResource + ", author=" + signBankAuthor
			+ ", created=" + dateCreated + ", modified=" + dateModified + "]";
	}
}
