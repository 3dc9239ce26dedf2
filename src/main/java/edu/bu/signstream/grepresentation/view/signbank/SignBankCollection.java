package edu.bu.signstream.grepresentation.view.signbank;

import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.common.util.signbank.SignBankResource;
import edu.bu.signstream.common.util.signbank.SignBankResourceCollection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps a collection of all SignBankMainGlosses.
 */
public class SignBankCollection {
	
	/**
	 * Lookups below walk the values and compare labels or IDs instead of using the map keys.
	 */
	private HashMap<String, SignBankMainGloss> mainGlossesList;
	private SignBankResourceCollection signBankResourceCollection;
	
	
	public SignBankCollection()
	{
		mainGlossesList = new HashMap<String, SignBankMainGloss>();
		signBankResourceCollection = new SignBankResourceCollection();
	}
	/**
	 * The given resource collection is shared, not wrapped; canSearchSignBank, canAddToSignBank
	 * and toString all read from it.
	 */
	public SignBankCollection (SignBankResourceCollection resourceCollection)
	{
		mainGlossesList = new HashMap<String, SignBankMainGloss>();
		signBankResourceCollection = resourceCollection;
	}
	
	public HashMap<String, SignBankMainGloss> getMainGlossesList()
	{
		return mainGlossesList;
	}
	
	/**
	 * Returns a new map with each main gloss that has at least one occurrence in the resource's
	 * file. A null file name gives an empty map.
	 */
	public HashMap<String, SignBankMainGloss> getMainGlossesListFilterByResource(SignBankResource resource)
	{
		HashMap<String, SignBankMainGloss> filtered = new HashMap<String, SignBankMainGloss>();
		String fileName = resource.getSignBankFileName();
		for(String key : mainGlossesList.keySet())
		{
			SignBankMainGloss mainGloss = mainGlossesList.get(key);
			search:
			for(SignBankVariant variant : mainGloss.getVariantsList().values())
			{
				for(SignBankOccurrence occurrence : variant.getOccurrencesList().values())
				{
					if(fileName != null && fileName.equals(occurrence.getSIgnBankResourceFileName()))
					{
						filtered.put(key, mainGloss);
						// Leaves both inner loops after the first hit, so each gloss is checked no
						// further once it has been added.
						break search;
					}
				}
			}
		}
		return filtered;
	}
	
	public SignBankResourceCollection getSignBankResourceCollection()
	{
		return signBankResourceCollection;
	}
	
	public boolean canSearchSignBank()
	{
		return signBankResourceCollection.canSearchSignBank();
	}
	
	public boolean canAddToSignBank()
	{
		return signBankResourceCollection.canAddToSignBank();
	}
	
	
	
	/**
	 * Look up the sign label text in the sign bank.
	 * @param signLabelText - the search token
	 * @param exactWord - whether to look for exact match or token contained within any label.
	 * @return ArrayList of the default SignBankOccurrences of all main glosses whose label or a variant label matches the token and that meet the handedness and handshape requirements.
	 */
	public ArrayList<SignBankOccurrence> lookup(String signLabelText, boolean exactWord, boolean searchHS, boolean searchOneHanded, boolean searchTwoHanded, String domStartHSImageLabel, String nondomStartHSImageLabel, String domEndHSImageLabel, String nondomEndHSImageLabel)
	{
		// Matching ignores case through toUpperCase. In a non-exact search an empty signLabelText
		// is contained in every label, so every main gloss is a candidate.
		ArrayList<SignBankOccurrence> resultOccurrences = new ArrayList<SignBankOccurrence>();
		
		//go through the mainGlosses looking for a substring match with the sign label
		for(SignBankMainGloss mainGloss : mainGlossesList.values())
		{			
			//check if the mainGloss matches
			boolean exactMatch = mainGloss.getMainGlossLabel().toUpperCase().equals(signLabelText.toUpperCase());
			boolean closeMatch = mainGloss.getMainGlossLabel().toUpperCase().contains(signLabelText.toUpperCase()); 
			// A matching main gloss label takes precedence, and its variants are then not checked.
			// If the label does not match, the first matching variant label decides.
			if( (!exactWord && closeMatch) || exactMatch)
			{
				if(mainGlossMeetsRequirements(mainGloss, searchHS, searchOneHanded, searchTwoHanded, domStartHSImageLabel, nondomStartHSImageLabel, domEndHSImageLabel, nondomEndHSImageLabel))
				{
					addAllVariants(mainGloss, resultOccurrences);
				}
			}
			//start looking through the variants
			else
			{
				for(SignBankVariant variant : mainGloss.getVariantsList().values())
				{
					//check if variantLabel matches
					String variantLabel = variant.getVariantLabel();
					// Empty variant labels are skipped, so they never match, even an empty search
					// token.
					if(!variantLabel.isEmpty())
					{
						boolean foundAMatch = exactWord ? variantLabel.toUpperCase().equals(signLabelText.toUpperCase()) : variantLabel.toUpperCase().contains(signLabelText.toUpperCase()); 
					
						if(foundAMatch)
						{
							//found a match, see if the mainGloss meets additional requirements
							if(mainGlossMeetsRequirements(mainGloss, searchHS, searchOneHanded, searchTwoHanded, domStartHSImageLabel, nondomStartHSImageLabel, domEndHSImageLabel, nondomEndHSImageLabel))
							{
								addAllVariants(mainGloss, resultOccurrences);
							}
							// Stops at the first matching variant whether or not the requirements
							// pass, so a gloss's occurrences are added at most once.
							break;
						}
					}
				} //end for
			}
		} //end for
		
		return resultOccurrences;
	}
	
	/**
	 * Handedness passes if any variant's default occurrence has a selected handedness. If neither
	 * handedness is selected, this always returns false. Handshape passes automatically when
	 * searchHS is false, and both checks may be met by different variants.
	 */
	private boolean mainGlossMeetsRequirements(SignBankMainGloss mainGloss, boolean searchHS, boolean searchOneHanded, boolean searchTwoHanded, String domStartHSImageLabel, String nondomStartHSImageLabel, String domEndHSImageLabel, String nondomEndHSImageLabel)
	{
		boolean meetsHandedRequirement = false;
		boolean meetsHandshapeRequirement = !searchHS;
		for(SignBankVariant v : mainGloss.getVariantsList().values())
		{
			//if either one or two handed is selected to be searched and the variant's default occurrence is that handed type.
			if(v.getDefaultOccurrence() != null && ((searchOneHanded && !v.getDefaultOccurrence().isTwoHanded()) || (searchTwoHanded && v.getDefaultOccurrence().isTwoHanded())))
			{
				meetsHandedRequirement = true;
			}
			// Once one variant matches the handshapes, the remaining variants are not searched.
			if(!meetsHandshapeRequirement)
			{
				meetsHandshapeRequirement = searchHandshapes(searchOneHanded, searchTwoHanded, v,  domStartHSImageLabel,  nondomStartHSImageLabel,  domEndHSImageLabel,  nondomEndHSImageLabel);
			}
		}
		
		return (meetsHandedRequirement && meetsHandshapeRequirement);
	}
	
	/**
	 * Adds the default occurrence of every variant, not only the one that matched. Variants with
	 * no default occurrence are skipped.
	 */
	private void addAllVariants(SignBankMainGloss mainGloss, ArrayList<SignBankOccurrence> resultOccurrences)
	{
		for(SignBankVariant v : mainGloss.getVariantsList().values())
		{
			if(v.getDefaultOccurrence()!= null)
				resultOccurrences.add(v.getDefaultOccurrence());
		}
	}

	/**
	 * Returns true on the first occurrence whose handshapes match. Two-handed occurrences must
	 * match all four shapes, while one-handed ones are compared on the dominant start and end
	 * only. If neither handedness is selected, nothing matches.
	 */
	private boolean searchHandshapes(boolean searchOneHanded, boolean searchTwoHanded, SignBankVariant variant, String domStartHSImageLabel, String nondomStartHSImageLabel, String domEndHSImageLabel, String nondomEndHSImageLabel) 
	{
		for (SignBankOccurrence occurrence : variant.getOccurrencesList().values())
		{
			String domStartHS = occurrence.getDomStartHS();		
			String domEndHS = occurrence.getDomEndHS();	
			
			String nondomStartHS = occurrence.getNondomStartHS();
			String nondomEndHS = occurrence.getNondomEndHS();
			
			boolean occTwoHanded = occurrence.isTwoHanded();
			boolean matchFound = false;

			if(searchOneHanded && searchTwoHanded)
			{
				if(occTwoHanded)
				{
					if(		Util.matchSignBank(domStartHSImageLabel, domStartHS) &&
							Util.matchSignBank(domEndHSImageLabel, domEndHS) &&
							Util.matchSignBank(nondomStartHSImageLabel, nondomStartHS) &&
							Util.matchSignBank(nondomEndHSImageLabel, nondomEndHS)
							)
							{
								matchFound = true;
							}
				}
				else //one handed
				{
					if(Util.matchSignBank(domStartHSImageLabel, domStartHS) &&
						Util.matchSignBank(domEndHSImageLabel, domEndHS))
					{
						matchFound = true;
					}
				}
			} 
			else if(searchOneHanded && !occTwoHanded)
			{
				if(Util.matchSignBank(domStartHSImageLabel, domStartHS) && 
					Util.matchSignBank(domEndHSImageLabel, domEndHS))
				{
					matchFound = true;
				}
			}
			else if(searchTwoHanded && occTwoHanded)
			{
				if(
					Util.matchSignBank(domStartHSImageLabel, domStartHS) &&
					Util.matchSignBank(domEndHSImageLabel, domEndHS) &&
					Util.matchSignBank(nondomStartHSImageLabel, nondomStartHS) &&
					Util.matchSignBank(nondomEndHSImageLabel, nondomEndHS)
				
				)
				{
					matchFound = true;
				}
			}
			
			
				
			if(matchFound)
			{
				return true;
			}
					
		}
		
		return false;
	}
	
	/**
	 * Looks up the signbank occurrence record and deletes it.
	 * @param signBankOccurrence - the occurrence to delete, matched by occurrence ID and resource file name
	 */
	public void deleteSignBankOccurrence(SignBankOccurrence signBankOccurrence)
	{
		if(signBankOccurrence == null)
			return;
		
		String occID = signBankOccurrence.getOccurrenceID();
		String resourceFileName = signBankOccurrence.getSIgnBankResourceFileName();
		
		//go through all main glosses
		for(SignBankMainGloss mainGloss : mainGlossesList.values())
		{
			//go through all their variants
			for(SignBankVariant variant : mainGloss.getVariantsList().values())
			{	
				//go through all the occurrences
				for(SignBankOccurrence occurrence : variant.getOccurrencesList().values())
				{
					//if the occurrenceID and resource file names match, then remove the occurrence
					if(occurrence.getOccurrenceID().equals(occID) && occurrence.getSIgnBankResourceFileName().equals(resourceFileName))
					{
						// Removes by occID as the key of the variant's occurrence map. Returning
						// at once means only the first match is removed and iteration never
						// continues over the map just changed.
						variant.getOccurrencesList().remove(occID);
						return;
					}
				} //end for
				
			} //end for
		} //end for
		
		//no match found
	}
	
	
	/**
	 * Checks to see if the SignBankCollection contains a SignBankVariant with the text variantStr under a SignBankMainGloss with the text mainGlossStr (ignoring case).
	 * @param mainGlossStr - (String) the main gloss text
	 * @param variantStr - (String) the variant gloss text
	 * @return Returns the SignBankVariant associated with the SignBankMainGloss, or null if not found in this Collection. 
	 */
	public SignBankVariant contains(String mainGlossStr, String variantStr)
	{
		// Case-insensitive match on both labels. If the first main gloss with this label lacks the
		// variant, later glosses with the same label are still searched.
		mainGlossStr = mainGlossStr.toUpperCase();
		variantStr = variantStr.toUpperCase();
		HashMap<String, SignBankVariant> variants = null;
		for (SignBankMainGloss currentMainGloss : mainGlossesList.values()) {
			String currentMainGlossStr = currentMainGloss.getMainGlossLabel().toUpperCase();
			if(currentMainGlossStr.equals(mainGlossStr))
			{
				variants = currentMainGloss.getVariantsList();
				for (SignBankVariant currentVariant : variants.values()) {
					String currentVariantStr = currentVariant.getVariantLabel().toUpperCase();
					if(currentVariantStr.equals(variantStr))
					{
						//match found - return the SignBankVariant
						return currentVariant;
					}
					
				}
			}
		}
		
		//no match found
		return null;
	}
	
	/** Checks to see if this collection has a SignBankVariant with the given variantStr
	 * 
	 * @param variantStr
	 * @return Returns a SignBankVariant associated with the string  variantStr, null if not found.
	 */
	public SignBankVariant contains( String variantStr)
	{
		// Returns the first variant with this label under any main gloss. When several glosses
		// share it, which one is returned follows HashMap iteration order.
		variantStr = variantStr.toUpperCase();
		HashMap<String, SignBankVariant> variants = null;
		for (SignBankMainGloss currentMainGloss : mainGlossesList.values()) {
			variants = currentMainGloss.getVariantsList();
			for (SignBankVariant currentVariant : variants.values()) {
				String currentVariantStr = currentVariant.getVariantLabel().toUpperCase();
				if(currentVariantStr.equals(variantStr))
				{
					//match found - return the SignBankVariant
					return currentVariant;
				}
				
			}
		}
		
		//no match found
		return null;
	}
	
	/** Returns the SignBankOccurrence with the given mainGlossID, variantID, and occurrenceID
	 * 
	 * @param mainGlossID
	 * @param variantID
	 * @param occurrenceID
	 * @return Returns the SignBankOccurrence with the given mainGlossID, variantID, and occurrenceID; null if not found.
	 */
	public SignBankOccurrence getOccurrenceWithID(String mainGlossID, String variantID, String occurrenceID)
	{
		// IDs are compared case-sensitively. If a matching variant lacks the occurrence, the
		// search continues through further glosses and variants with the same IDs.
		HashMap<String, SignBankVariant> variants = null;
		String currentMainGlossID = null;
		String currentVariantID = null;
		for (SignBankMainGloss currentMainGloss : mainGlossesList.values()) {
			currentMainGlossID = currentMainGloss.getMainGlossID();
			if(currentMainGlossID.equals(mainGlossID))
			{
				variants = currentMainGloss.getVariantsList();
				for (SignBankVariant currentVariant : variants.values()) {
					currentVariantID = currentVariant.getVariantID();
					if(currentVariantID.equals(variantID))
					{
						SignBankOccurrence occurrence = currentVariant.getOccurrenceByID(occurrenceID); 
						if(occurrence != null)
						{
							//match found - return the SignBankOccurrence
							return occurrence;
						}
					}
					
				}
			}
		}
		
		//no match found
		return null;
	}
	
	@Override
	public String toString()
	{
		String ret = "SignBankCollection[";
		
		for(SignBankMainGloss mainGloss : mainGlossesList.values())
		{
			ret += "\n" + mainGloss.toString();
		}
		
		for(SignBankResource resource : signBankResourceCollection.getResourcesList())
		{
			ret += "\n" + resource.toString();
		} 
		
		ret += "\n/SignBankCollection]";
		return ret;
	}

	
	
}
