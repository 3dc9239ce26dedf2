/*
 * Keeps an ordered list of sign bank resources and derives from it whether the sign bank can be
 * searched or added to. setResourcesList clones each given resource and gives it a priority equal
 * to its list position. It marks as non-editable any clone whose file name contains "global" in
 * any letter case, and sets both flags from whether the exact default local or global file names
 * appear. The list getters hand out fresh clones, but getResourceByFileName returns the stored
 * instance itself.
 */
package edu.bu.signstream.common.util.signbank;

import edu.bu.signstream.common.util.Util;

import java.util.ArrayList;
import java.util.Comparator;

//--------------------------------------------------------------------------------------------------------------------------------
//REPRESENTS A COLLECTION OF SIGNBANK RESOURCES
//--------------------------------------------------------------------------------------------------------------------------------
public class SignBankResourceCollection {

	public static final String NON_EDITABLE_FILENAME_STRING = "global";
	
	
	/**
	 * Both flags are recomputed on every setResourcesList call and stay false until a list naming
	 * a default file is given.
	 */
	private boolean CAN_SEARCH_SIGN_BANK = false;
	private boolean CAN_ADD_TO_SIGN_BANK = false;
	
	//--------------------------------------------------------------------------------------------------------------------------------
	//SORTING RESOURCES BY PRIORITY WHEN SO ORDERED
	//--------------------------------------------------------------------------------------------------------------------------------
	private ResourceComparator resourceComparator = null;
	private ArrayList<SignBankResource> resourcesPriorityList = null;
	/**
	 * Sorts ascending by priority; since setResourcesList numbers priorities by position (0, 1, 2,
	 * ...), sorting with it keeps the order of the list as given. Comparing with less-than and
	 * greater-than, instead of returning r1 - r2, means extreme priority values cannot overflow
	 * into the wrong sign.
	 */
	private class ResourceComparator implements Comparator<SignBankResource> {
		public int compare(SignBankResource r1, SignBankResource r2) {
			int r1priority = r1.getPriority();
			int r2priority = r2.getPriority();

			if (r1priority < r2priority) return -1;
			if (r1priority > r2priority) return 1;

			return 0;
		}
	}
	public SignBankResourceCollection() {
		resourceComparator = new ResourceComparator();
		resourcesPriorityList = new ArrayList<SignBankResource>();
	}
		
	//--------------------------------------------------------------------------------------------------------------------------------
	//GETTERS AND SETTERS AND RELATED
	//--------------------------------------------------------------------------------------------------------------------------------
	public ArrayList<SignBankResource> getResourcesList() { //RETURNS A CLONE COLLECTION
		
		// A new list of new clones is built on each call, so the caller can change the list or its
		// elements without touching the stored resources.
		ArrayList<SignBankResource> resourcesList = new ArrayList<SignBankResource>();
		
		for (SignBankResource resource : resourcesPriorityList) {
			SignBankResource clonedResource = resource.clone();		
			resourcesList.add(clonedResource);
		}
		return resourcesList;
	}
	public void setResourcesList(ArrayList<SignBankResource> resourcesList) { //SIGNBANK RESOURCES, NOT THE CLONES!!!

		// A null or empty list resets the collection: no resources, and both search and add are
		// disabled.
		if (resourcesList == null || resourcesList.isEmpty()) {
			CAN_SEARCH_SIGN_BANK = false;
			CAN_ADD_TO_SIGN_BANK = false;
			resourcesPriorityList.clear();
			
		} else {
		
			boolean foundDefaultLocalFile = false;
			boolean foundDefaultGlobalFile = false;
			
			// Cleared before refilling so that a second call replaces the previous resources
			// instead of appending to them.
			resourcesPriorityList.clear();
			
			SignBankResource resource = null;
			SignBankResource clonedResource = null;
						
			for (int i = 0; i < resourcesList.size(); i++) { //MIRROR THE LIST AS GIVEN TO US
				
				resource = resourcesList.get(i);
				clonedResource = resource.clone();		
				// The priority given by the caller is overwritten on the clone only, and the
				// caller's object is left as it was; for example, the third resource in the list
				// gets priority 2.
				clonedResource.setPriority(i); 				//GIVE IT THE EXPLICIT NUMBERED PRIORITY IN THE LIST
								
				String signBankFileName = clonedResource.getSignBankFileName();
				
				if (signBankFileName != null) {					
					// This is a case-insensitive substring test, so a name such as "MyGLOBALsigns"
					// is also non-editable, while the two default-file checks below use exact,
					// case-sensitive equality.
					if (signBankFileName.toLowerCase().contains(NON_EDITABLE_FILENAME_STRING.toLowerCase())) {
						clonedResource.nonEditableResource = true; 
					}
					if (signBankFileName.equals(Util.SIGN_BANK_DEFAULT_LOCAL_FILE)) {
						foundDefaultLocalFile = true;
					}
					if (signBankFileName.equals(Util.SIGN_BANK_DEFAULT_GLOBAL_FILE)) {
						foundDefaultGlobalFile = true;
					}
				}
				
				resourcesPriorityList.add(clonedResource);
			}
						
			// Reset first so that flags from an earlier list cannot carry over.
			CAN_ADD_TO_SIGN_BANK = false;
			CAN_SEARCH_SIGN_BANK = false;
			
			// Local default file present: search and add are both allowed. Only the global default
			// file present: search only. Neither present: both disabled, even though resources are
			// stored.
			if (foundDefaultLocalFile) { 	//CAN ADD IF THE LOCAL FILE IS THERE
				CAN_ADD_TO_SIGN_BANK = true;
				CAN_SEARCH_SIGN_BANK = true;			
			}			
			if (foundDefaultGlobalFile) {
				CAN_SEARCH_SIGN_BANK = true;
			}
 		}
	}
	public ArrayList<SignBankResource> getEditableResourcesList() { //RETURNS CLONED COLLECTION OF EDITABLE RESOURCES

		ArrayList<SignBankResource> editableResourcesList = new ArrayList<SignBankResource>();
		
		for (SignBankResource resource : resourcesPriorityList) {
			// Every resource lands in exactly one of this list and the non-editable list, because
			// both methods test the same flag.
			if (!resource.isNonEditableResource()) {
				SignBankResource clonedResource = resource.clone();		
				editableResourcesList.add(clonedResource);
			}
		}
		return editableResourcesList;
	}
	public ArrayList<SignBankResource> getNonEditableResourcesList() { //RETURNS CLONED COLLECTION OF NON-EDITABLE RESOURCES

		ArrayList<SignBankResource> nonEditableResourcesList = new ArrayList<SignBankResource>();
		
		for (SignBankResource resource : resourcesPriorityList) {
			if (resource.isNonEditableResource()) {
				SignBankResource clonedResource = resource.clone();		
				nonEditableResourcesList.add(clonedResource);
			}
		}
		return nonEditableResourcesList;
	}
	/**
	 * Returns the first match in priority order, or null for a null or empty name or when nothing
	 * matches. The result is the stored object, not a clone, so changes to it change the
	 * collection.
	 */
	public SignBankResource getResourceByFileName(String fileName) { 
		
		SignBankResource ret = null;
		
		if (fileName != null && !fileName.isEmpty()) {
			
			for (SignBankResource resource : resourcesPriorityList) {

				String resourceFileName = resource.getSignBankFileName();
				
				if (fileName.equals(resourceFileName)) {
					ret = resource;
					break;
				}
			}
		}
		return ret;
	}
		
	public boolean canSearchSignBank() {
		return CAN_SEARCH_SIGN_BANK;
	}
	
	public boolean canAddToSignBank() {
		return CAN_ADD_TO_SIGN_BANK;
	}
	
}
