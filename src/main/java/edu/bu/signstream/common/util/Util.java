/*
 * Static helpers shared across the application: field-ID and file-format constants, a current
 * time-range and step-size state used for navigation, file-name and path utilities, color/hex
 * conversion, label wrapping for drawing, and sign-bank label matching. The time helpers read the
 * media toolbar and video range through SS3Singleton. getCurrentRange prefers an explicitly set
 * selection, then a field's range, then a default. getStep sizes a step from that range unless a
 * fixed UnitStep has been chosen. All state lives in static fields, so every caller sees the same
 * selection, unit step, drag flag and counter.
 */
package edu.bu.signstream.common.util;

import edu.bu.signstream.common.files.SSResources;
import edu.bu.signstream.common.util.vo.ss3.codingScheme.SS3FieldValue;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.time.Duration;
import edu.bu.signstream.time.TimeRange;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class Util {

    /**
     * Fixed step sizes a user can cycle through. DEFAULT (value 0) means "use the range's own
     * step" rather than a step of zero; see getStep.
     */
    public static enum UnitStep {
        DEFAULT(0), ONE(1), TEN(10), ONE_HUNDRED(100), ONE_THOUSAND(1000), TEN_THOUSAND(10000), ONE_HUNDRED_THOUSAND(100000),
        ONE_MILLION(1_000_000), TEN_MILLION(10_000_000), ONE_HUNDRED_MILLION(100_000_000);

        public final int value;

        private UnitStep(int value) {
            this.value = value;
        }
    }

    /**
     * Shared by all callers; nextUnitStep and prevUnitStep move it through UnitStep's declaration
     * order.
     */
    public static UnitStep CURRENT_UNIT_STEP = UnitStep.DEFAULT; 
	/**
	 * When non-null this overrides any field's range in getCurrentRange.
	 */
	private static TimeRange SELECTED_RANGE = null;
	/**
	 * Incremented by both deprecated unique-number generators, so calls within the same
	 * millisecond start from different values.
	 */
	private static int counter = 0;

	/**
	 * String IDs identifying specific coding-scheme fields, mostly as DOM_/NDOM_ pairs.
	 */
	public static final String DOM_GLOSS_FIELD_ID = "10000";
	public static final String NDOM_GLOSS_FIELD_ID = "10001";
	public static final String DOM_HAND_FIELD_ID = "10501";
	public static final String NDOM_HAND_FIELD_ID = "10502";
	public static final String DOM_HANDSHAPE_FIELD_ID = "1000";
	public static final String NDOM_HANDSHAPE_FIELD_ID = "2000";
	public static final String DOM_LOCATION_FIELD_ID = "25000";
	public static final String NDOM_LOCATION_FIELD_ID = "25001";
	public static final String DOM_SIGN_TYPE_FIELD_ID = "26000";
	public static final String NDOM_SIGN_TYPE_FIELD_ID = "26001";
	public static final String FREE_TEXT_FIELD_ID = "30000";
	
	public static final String DOM_GESTURE_FIELD_ID = "27001";
	public static final String NDOM_GESTURE_FIELD_ID = "27002";
	public static final String DOM_GESTURE_APEX_FIELD_ID = "27003";
	public static final String NDOM_GESTURE_APEX_FIELD_ID = "27004";

	public static final String DOM_GESTURE_HAND_FIELD_ID = "27005";
	public static final String NDOM_GESTURE_HAND_FIELD_ID = "27006";
	public static final String DOM_GESTURE_HANDSHAPE_FIELD_ID = "27007";
	public static final String NDOM_GESTURE_HANDSHAPE_FIELD_ID = "27008";

	public static final String DOM_GESTURE_ORIENTATION_FIELD_ID = "27009";
	public static final String NDOM_GESTURE_ORIENTATION_FIELD_ID = "27010";
	public static final String DOM_GESTURE_LOCATION_FIELD_ID = "75000";
	public static final String NDOM_GESTURE_LOCATION_FIELD_ID = "75001";
	
	public static final String DOM_GESTURE_TYPE_FIELD_ID = "27011";
	public static final String NDOM_GESTURE_TYPE_FIELD_ID = "27012";

	public static final String GESTURE_FREE_TEXT_FIELD_ID = "80000";
	
	public static final String SPEECH_WORDS_FIELD_ID = "90000";
	public static final String SPEECH_SYLLABLES_FIELD_ID = "90001";
	public static final String SPEECH_PHONES_FIELD_ID = "90002";
	public static final String SPEECH_POINTS_FIELD_ID = "90003";
	
	public static final String RIGHT_HAND = "R";
	
	public static int MILLISECONDS_WAIT_LISTENERS = 300;
	public static final String VIDEO_FILE_MOV = "mov";
	public static final String VIDEO_FILE_MPG = "mpg";
	public static final String VIDEO_FILE_AVI = "avi";
	public static final char SEGMENT_TIER_SEPARATOR = ':';
	
	public static final String GRAPH_FILE_DELIMITER_LINE = ",";
	public static final String GRAPH_FILE_DELIMITER_ITEM = ":";
	public static final int GRAPH_FILE_LINE_ITEM_COUNT = 4;
	public static final int GRAPH_FILE_ITEM_COUNT = 2;

	public static final String FIELD_NAME = "field_name";
	public static final String FIELD_VALUE = "field_value";
	/**
	 * Splits on a comma only when an even number of double quotes follows it, that is, on commas
	 * outside quoted sections. For example, a,"b,c",d gives the three items a, "b,c" and d.
	 */
	public static final String CSV_REGEX_PATTERN = ",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";

	/**
	 * Read from SSResources when Util is initialised, which runs SSResources' static block first
	 * and so fixes this path for the run.
	 */
	public static final String SIGN_BANK_DIR = SSResources.signbankPath;
	public static final String SIGN_BANK_PRIORITIES_FILE = "priorityList.xml";
	public static final String SIGN_BANK_DEFAULT_LOCAL_FILE = "localSignBank.xml";
	public static final String SIGN_BANK_DEFAULT_GLOBAL_FILE = "globalSignBank.xml";
	
	//Text Buffer for Potential Free text Selection 
	public static int MTB_TEXT_BUFFER = 5;
	
	public static final String DNI_HANDSHAPE_IMAGE_ID = "HSH_999";
	public static final String DNI_ORIENTATION_IMAGE_ID = "ORN_999";
	
	public static final String VALIDATOR_CODES_DELIMITER = "---";
	
	//Define special characters allowed inside the Label Table Input field
	public static final String EXTRA_REGEX_CHARACTERS = "!@#$%^&*()\\-_+={}\\[\\]\\\\|;:'\",./<>? ";   //a space is included
	/**
	 * Accepts one or more letters, digits, spaces or the listed punctuation. The backslashes in
	 * EXTRA_REGEX_CHARACTERS escape -, [, ] and \ so they stay literal inside the character class.
	 */
	public static final String LABEL_REGEX_PATTERN = "^[a-zA-Z0-9" + EXTRA_REGEX_CHARACTERS + "]+$";
	
	private static SearchPaths searchPaths = new SearchPaths();
	
	private static boolean dragging = false;
	public static void dragging(boolean isDragging) {
		dragging = isDragging;
	}
	public static boolean dragging() {
		return dragging;
	}
	

	/**
	 * @param selectedRange the selectedRange to set
	 */
	public static void setSelectedRange(TimeRange selectedRange) {
		SELECTED_RANGE = selectedRange;
	}

	/**
	 * @return the selectedRange
	 */
	public static TimeRange getSelectedRange() {
		return SELECTED_RANGE;
	}

	/**
	 * Precedence is an explicit selection, then the field's own range, then def. A null field is
	 * allowed and skips straight to def.
	 */
	public static TimeRange getCurrentRange(Field field, TimeRange def) {
		SS3Singleton.getMediaToolBar(SS3Singleton.getSignStreamApplication().getSignStreamSegmentPanel());
		if (SELECTED_RANGE != null) {
			return SELECTED_RANGE;
		} else if (field != null) {
			return field.getWrapper().timeRange();
		} else {
			return def;
		}
	}

	public static TimeRange getCurrentRange(Field field) {
		// The fallback is the whole video range from SS3Singleton.
		return getCurrentRange(field, SS3Singleton.getVideoTimeRange());
	}
	
	public static TimeRange getCurrentRange() {
		// Uses whichever field the media toolbar has selected, which may be null and then leads to
		// the video range.
		return getCurrentRange(SS3Singleton.getMediaToolBar().selectedField());
	}

	public static TimeRange getCurrentRange(TimeRange def){
		return getCurrentRange(null, def);
	}

	public static UnitStep getUnitStep(){
		return CURRENT_UNIT_STEP;
	}

	public static void setUnitStep(UnitStep unitStep){
		CURRENT_UNIT_STEP = unitStep;
	}

	public static void nextUnitStep(){
		List<UnitStep> unitSteps = Arrays.asList(UnitStep.values());
		// The modulo wraps ONE_HUNDRED_MILLION back to DEFAULT.
		int currentIndex = (unitSteps.indexOf(CURRENT_UNIT_STEP) + 1);
		setUnitStep(unitSteps.get(currentIndex % unitSteps.size()));
	}

	public static void prevUnitStep(){
		List<UnitStep> unitSteps = Arrays.asList(UnitStep.values());
		int currentIndex = (unitSteps.indexOf(CURRENT_UNIT_STEP) - 1);
		// Adding the size before the modulo keeps the index non-negative, since Java's -1 % n is
		// -1. DEFAULT therefore steps back to ONE_HUNDRED_MILLION.
		setUnitStep(unitSteps.get((currentIndex + unitSteps.size()) % unitSteps.size()));
	}

	public static Duration getStep(){
		return getStep(Util.getCurrentRange());
	}

	public static Duration getStep(TimeRange range){
		// With DEFAULT the range supplies its own step. Otherwise the fixed value is used in the
		// range's unit, so TEN gives a Duration of 10 of whatever unit the range uses.
		if(CURRENT_UNIT_STEP == UnitStep.DEFAULT){
			return new Duration(range.step(), range.unit());
		}else{
			return new Duration(CURRENT_UNIT_STEP.value, range.unit());
		}
	}
    
	/**
	 * Get step, in unit steps, of the given range
	 * @param range
	 * @return
	 */
    public static Duration getStepInRange(TimeRange range) {
        // Gives the same result as getStep(range).
        if (Util.CURRENT_UNIT_STEP == UnitStep.DEFAULT) {
            return new Duration(range.step(), range.unit());
        } else {
			return new Duration(Util.CURRENT_UNIT_STEP.value, range.unit());
		} 
    }

	public static TimeRange getStepRange(){
		MediaToolBar mtb = SS3Singleton.getMediaToolBar();
		// Picks the most specific range available: the selected event's start-time range, then the
		// active field's range, and only then the general current range.
		if(mtb.selectedEvent() != null && mtb.selectedEvent().getStartTimeInfo() != null){
			return mtb.selectedEvent().getStartTimeInfo().range();
		}else if(mtb.activeField() != null){
			return mtb.activeField().timeRange();
		}
		return getCurrentRange();
	}
	
	/**
	 * @return the searchPaths
	 */
	public static SearchPaths getSearchPaths() {
		return searchPaths;
	}

	public static String getCurrentDayNTime(){
		// Builds month/day/year hour:minute followed by AM or PM. The hour comes from HOUR_OF_DAY
		// (0–23) and neither hour nor minute is zero-padded.
		Calendar c = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		// Calendar.MONTH is zero-based
		sb.append(c.get(Calendar.MONTH) + 1);
		sb.append("/");
		sb.append(c.get(Calendar.DATE));
		sb.append("/");
		sb.append(c.get(Calendar.YEAR));
		sb.append(" ");

		sb.append(c.get(Calendar.HOUR_OF_DAY));
		sb.append(":");
		sb.append(c.get(Calendar.MINUTE));
		int am = c.get(Calendar.AM_PM);
		if(am == 0){
			sb.append(" AM");
		}else{
			sb.append(" PM");
		}
		return sb.toString();
	}
	
	public static boolean isNotEmpty(String str){
		if(str == null)
			return false;
		return (str.trim().length() > 0);
	}
	
	/**
	 * Returns a String version of the current clock time in millis plus a counter,
	 * with leading digits dropped until the value fits in an int.
	 * 
	 * This String is to be used to generate a unique name for a segment, field, or other object.
	 * @return
	 */
	@Deprecated
	public static String getUniqueNumber() {
		long longtime = Calendar.getInstance().getTimeInMillis();
		counter++;
		longtime = longtime + counter;
		// Each pass drops the first five digits and reparses, which also drops leading zeros. A
		// 13-digit value such as 1234567890123 becomes 67890123, already below Integer.MAX_VALUE,
		// so it returns after one pass.
		while(true) {
			String timeStr = "" + longtime;
			String symbols = timeStr.substring(5);
			longtime = Long.parseLong(symbols);
			symbols = "" + longtime;
			if(longtime > Integer.MAX_VALUE) {
				continue;
			}else {
				return symbols;
			}
		}
	}
	
	@Deprecated
	public static String getLongUniqueNumber() {
		long longtime = Calendar.getInstance().getTimeInMillis();
		counter++;
		// Digits are concatenated, not added: a time of 1000 with counter 7 gives "10007".
		String timeStr = longtime + "" +  counter;
		return timeStr;
	}
	
	public static String uuid() {
		return UUID.randomUUID().toString();
	}
	
	
	/**
	 * Breaks a label into successive pieces that each fit width pixels under fm, for drawing over
	 * several lines. Pieces are cut at any character, not at word boundaries.
	 */
	public static ArrayList<String> getAdjustedLabels(String label, FontMetrics fm, int width){
		ArrayList<String> labelList = new ArrayList<String>();
		String adjL = label;
		String l = "";
		while(adjL.length() > 0){
			l = getAdjustedLabel(adjL, fm, width);
			// only whitespace left; nothing more to consume
			if (l.isEmpty()) {
				// Without this break the substring below would remove nothing and the loop would
				// never end.
				break;
			}
			labelList.add(l);
			// The remainder is trimmed the same way getAdjustedLabel trimmed its input, so
			// l.length() lines up with the piece just taken. For example, "  ab cd" with a
			// two-character fit gives "ab"; the remainder " cd" is trimmed to "cd" on the next
			// pass.
			adjL = adjL.trim().substring(l.length());
		}
		return labelList;
	}

	public static String getAdjustedLabel(String label, FontMetrics fm, int width){
		if(label == null){
			return "";
		}
		label = label.trim();
		int strWidth = fm.stringWidth(label);
		if (strWidth <= width) {
			return label;
		}
		String strToDraw = label;
		// Drops one trailing character at a time until the text fits. The length > 1 bound keeps
		// at least one character even when that character alone is wider than width, so
		// getAdjustedLabels always makes progress.
		while(fm.stringWidth(strToDraw) > width && strToDraw.length() > 1){
			strToDraw = strToDraw.substring(0, strToDraw.length() - 1);
		}
		return strToDraw;
	}
	
	public static boolean str2Bool(String str){
		// Only "true", in any letter case, gives true; a null str throws NullPointerException.
		return str.equalsIgnoreCase("true");
	}
	
	 /**
	  * Create an RGB value that SignStream understands.
	  */
	public static String color2HexString(Color color) {
		// Produces six lowercase hex digits, two per component. For example, Color(255, 8, 16)
		// gives "ff0810", the form hexString2Color reads back.
		StringBuffer sbColor = new StringBuffer();
		sbColor.append(toHexString(color.getRed()));
		sbColor.append(toHexString(color.getGreen()));
		sbColor.append(toHexString(color.getBlue()));
		return sbColor.toString();
	}

	private static String toHexString(int i) {
		if ((i > 255) || (i < 0))
			throw new RuntimeException(
					  "Color component is outside expected range: " + i);
		// Pads one-digit values, so 8 becomes "08" and each component stays exactly two characters
		// wide.
		if (i <= 15) {
			// must force an extra 0
			return "0" + Integer.toHexString(i);
		} else {
			return Integer.toHexString(i);
		}
	}
	
	public static Color hexString2Color(String hexColor){
		// Strings shorter than six characters and any unparsable pair give black. Only the first
		// six characters are read, so "ff0810" gives (255, 8, 16) and anything after them is
		// ignored.
		if(hexColor.length() < 6){
			return Color.BLACK;
		}
		String rv = hexColor.substring(0, 2);
		String gv = hexColor.substring(2, 4);
		String bv = hexColor.substring(4, 6);
		Color color = Color.BLACK;
		try{
			color = new Color(Integer.parseInt(rv, 16), Integer.parseInt(gv, 16), Integer.parseInt(bv, 16));
		}catch(Exception e){
		}
		return color;
	}
	
	public static boolean isXML3File(String fileName) {
		// Matches ".3.xml" anywhere in the name, not only at the end.
		int index = fileName.lastIndexOf(".3.xml");
		return (index > -1);
	}

	public static boolean isXMLFile(String fileName) {
		String ext = getExtension(fileName);
		if ("xml".equalsIgnoreCase(ext)) {
			return true;
		}
		return false;
	}
	
	public static boolean isMovieFile(File file){
		String ext = getExtension(file);
		// getExtension lowercases, so "clip.MOV" also counts as a movie.
		return (Util.VIDEO_FILE_AVI.equals(ext) || Util.VIDEO_FILE_MOV.equals(ext) || Util.VIDEO_FILE_MPG.equals(ext));
	}

	public static boolean isMovieFile(String fileName){
		String ext = getExtension(fileName);
		return (Util.VIDEO_FILE_AVI.equals(ext) || Util.VIDEO_FILE_MOV.equals(ext) || Util.VIDEO_FILE_MPG.equals(ext));
	}

	/**
	 * Returns the extension, ie. characters after the last dot in the name
	 * @param fileName
	 * @return
	 */
	public static String getExtension(String fileName){
		String ext = null;
		String name = getName(fileName);
		// Only the last path element is searched, so dots in directory names are ignored. i > 0
		// rejects a name starting with its only dot, such as ".mov", and the upper bound rejects a
		// trailing dot; both give null.
		int i = name.lastIndexOf('.');
		if (i > 0 &&  i < name.length() - 1) {
			ext = name.substring(i+1).toLowerCase();
		}
		return ext;
	}
	/**
	 * @param file
	 * @return the lower-case extension of the file name, or null if there is none
	 */
	public static String getExtension(File file) {
		String ext = null;
		String name = file.getName();
		int i = name.lastIndexOf('.');
		if (i > 0 &&  i < name.length() - 1) {
			ext = name.substring(i+1).toLowerCase();
		}
		return ext;
	}
	
	/**
	 * Returns whether file has extension .txt
	 * @param fileName
	 * @return boolean
	 */
	public static boolean isTextFile(String fileName) {
		String extension = Util.getExtension(fileName);
		return "txt".equals(extension);
	}
	
	/**
	 * @param fileName
	 * @return the name of the file exclusive of the path information
	 */
	public static  String getName(String fileName){
		File file = new File(fileName);
		return file.getName( );
	}

	/**
	 * @param fileName
	 * @return the name of the file exclusive of the path and extension
	 */
	public static  String getNameNoExtension(String fileName){
		String name = getName(fileName);
		String extension = Util.getExtension(fileName);
		// For example, "/a/clip.tar.gz" has name "clip.tar.gz" and extension "gz", so baseLength
		// is 11 - 2 - 1 = 8 and the result is "clip.tar". With no extension the whole name is
		// kept.
		int baseLength = extension == null ? name.length() : (name.length() - extension.length()) - 1;
		String fileNameNoExtension = name.substring(0, baseLength);
		return fileNameNoExtension;
	}
	
	
	public static boolean isBinaryFile(String fileOrURL){
		if(Util.isMovieFile(fileOrURL) || Util.isTextFile(fileOrURL)){
			return true;
		}
		return false;
	}

	public static boolean removeDirectory(String dirName) {
		// Deletes depth-first, children before their directory, since File.delete removes only
		// empty directories. Results of the individual deletes are not checked, and true is
		// returned whenever the method reaches its end.
		File dir = new File(dirName);
		File[] children = dir.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				File file = children[i];
				if (file.isDirectory()) {
					removeDirectory(file.getAbsolutePath());
				} else {
					file.delete();
				}
			}
		}
		dir.delete();
		return true;
	}
	
	/**
	 * Find a relative path from file baseDir to file newDir.
	 * 
	 * @param baseDir
	 * @param newDir
	 * @return
	 */
	public static String relativizePath(File baseDir, File newDir) {
		try {
			// Identical canonical paths short-circuit to ".".
			if (baseDir.getCanonicalPath().equals(newDir.getCanonicalPath()))
				return ".";

			// URI.relativize returns newDir's URI unchanged when it is not under baseDir. In that
			// case the "file:" scheme is stripped and percent escapes such as %20 are decoded,
			// leaving an absolute path that the check below detects.
			String _relativized = baseDir.toURI().relativize(newDir.toURI()).toString();
			if (_relativized.startsWith("file:")) {
				_relativized = _relativized.substring(5);
				_relativized = URLDecoder.decode(_relativized, "UTF-8");
			}

			String relativePath = (new File(_relativized)).getPath();

			//if the path was not able to be successfully relativized, then we forcefully relativize it by hand :(
			if (relativePath.equals(newDir.getAbsolutePath())) {
				// For example, base /a/b/c and target /a/x/y first differ at index 3, already just
				// after a separator, so both lose the prefix "/a/". The base remainder "b/c" has
				// one separator, giving 1 + 1 = 2 steps up and "../../x/y".
				String absPath = baseDir.getAbsolutePath();
				int pos = 0;
				for (int i = 0; i < Math.min(relativePath.length(), absPath.length()); i++) {
					if (relativePath.charAt(i) != absPath.charAt(i)) {
						// Backs up to just after the last separator, so only whole common
						// directories are stripped.
						while (i > 0 && relativePath.charAt(i - 1) != File.separatorChar)
							i--;
						pos = i;
						break;
					}
				}
				absPath = absPath.substring(pos);
				relativePath = relativePath.substring(pos);
				int numBackup = 1;
				for (char c : absPath.toCharArray()) {
					if (c == File.separatorChar)
						numBackup++;
				}
				for (int j = 0; j < numBackup; j++)
					relativePath = "../" + relativePath;

			}
			return relativePath;

		} catch (IOException e) {
			// A failed canonical-path lookup yields null instead of a path.
			return null;
		}
	}
	
	public static boolean isTrue(String y){
		// Accepts y, yes, true, 1 and t in any letter case; anything else is false.
		return y.equalsIgnoreCase("y") || y.equalsIgnoreCase("yes") || y.equalsIgnoreCase("true") || y.equalsIgnoreCase("1") || y.equalsIgnoreCase("t");
	}
	
	public static String getBooleanAsString(boolean b){
		if(b){
			return "T";
		}
		return "F";
	}
	
	public static void flipHorizontal(int width, Graphics2D g) {
		// Scaling by -1 and then shifting maps x to width - x, so 0 goes to width and width goes
		// to 0. The flip is added to g's current transform, so callers needing the old state must
		// save and restore it.
		AffineTransform flipTransform = AffineTransform.getScaleInstance(-1,1);
		flipTransform.translate(-width, 0);
		g.transform(flipTransform);	
	}

	/**
	 * Finds the field value matching an occurrence label, after removing a leading "big-" when
	 * something follows it. All values are first checked for exact equality, so an exact match
	 * wins over a slashed one. The second pass splits either side at its first slash only, so
	 * "A/B/C" yields "A" and "B/C". Values with null or empty labels are skipped, and null is
	 * returned if nothing matches.
	 */
	public static SS3FieldValue matchSignBank(ArrayList<SS3FieldValue> fieldValues, String occurrenceLabel) {
	    //Check whether occurrenceLabel begins with "big-", indicating that the handshape imagetag is being used
	    String alternativeHSImageTag = "big-";
	    int tagSize = alternativeHSImageTag.length();
	    //Remove alternative tag, if present
	    if (occurrenceLabel.length() > tagSize) {
			if (occurrenceLabel.substring(0, tagSize).equals(alternativeHSImageTag)) {
				occurrenceLabel = occurrenceLabel.substring(tagSize);
			}
	    }
		
		//Try Exact matches first
		for (SS3FieldValue value: fieldValues) {
			String valueLabel = value.getLabel();
			if (valueLabel == null || valueLabel.isEmpty()) {
				continue;
			}
			if (valueLabel.equals(occurrenceLabel)){
				return value;
			}
		}
	
		//Try matching one of a set of alternatives (slashed)
		for (SS3FieldValue value: fieldValues) {
			String valueLabel = value.getLabel();
			if (valueLabel == null || valueLabel.isEmpty()) {
				continue;
			}
			//Split value label to get the two parts
			if (valueLabel.contains("/")) {
				int index = valueLabel.indexOf("/");
				String valueLabel1 = null;
				String valueLabel2 = null;
				valueLabel1 = valueLabel.substring(0, index);
				valueLabel2 = valueLabel.substring(index + 1);
				
				if (valueLabel1.equals(occurrenceLabel) || valueLabel2.equals(occurrenceLabel)) {
					return value;
				}
			}
			
			//Split occurrence label to get the two parts
			if (occurrenceLabel.contains("/")) {
				int index = occurrenceLabel.indexOf("/");
				String occurrenceLabel1 = null;
				String occurrenceLabel2 = null;
				
				occurrenceLabel1 = occurrenceLabel.substring(0, index);
				occurrenceLabel2 = occurrenceLabel.substring(index + 1);

				if (valueLabel.equals(occurrenceLabel1) || valueLabel.equals(occurrenceLabel2)){
					return value;
				}
			}
		}

		return null;
	}
		
	//Returns true if the schema label is empty, equals the occurrence label, or one of its slashed parts does
	public static boolean matchSignBank(String schemaLabel, String occurrenceLabel) {
		
			// An empty or null schema label acts as a wildcard and matches any occurrence.
			if (schemaLabel == null || schemaLabel.isEmpty()) {
				return true;
			}
			
			//Split slashed value label to get the two parts
			if (schemaLabel.contains("/")) {
				int index = schemaLabel.indexOf("/");
				String valueLabel1 = null;
				String valueLabel2 = null;
				valueLabel1 = schemaLabel.substring(0, index);
				valueLabel2 = schemaLabel.substring(index + 1);
				// The whole label is also accepted, so "5/S" matches "5", "S" or "5/S".
				if (!valueLabel1.equals(occurrenceLabel) && !valueLabel2.equals(occurrenceLabel) && !schemaLabel.equals(occurrenceLabel)) {
					return false;
				}
			}
			else if (!schemaLabel.equals(occurrenceLabel)) {
				return false;
			}
			
		return true;
	}

	/**
	 * Returns the string without leading and trailing characters that are asterisks or plus signs
	 * @param input
	 *            a possibly null String
	 * @return a String that doesn't have asterisks or plus signs at start or end
	 */
	public static String trimAsterisksAndPlusSigns(String input) {
		if (input == null)
			return null;
		String output = input;
		// Only the ends are stripped: "*+A*B+" gives "A*B", and a string made only of these signs
		// becomes empty.
		while (output.length()>0 && (output.charAt(0)=='+' || output.charAt(0)=='*') ) {
			output = output.substring(1);
		}
		while (output.length()>0 && (output.charAt(output.length()-1)=='+' || output.charAt(output.length()-1)=='*') ) {
			output = output.substring(0,output.length()-1);
		}
		return output;
	}
	
	public static String basename(String fileName) {
	    // Removes the last dot and what follows it: "data.tar.gz" gives "data.tar". A name with no
	    // dot, or ending in a dot, is returned unchanged.
	    return fileName.replaceFirst("[.][^.]+$", "");
	}

	public static <T> Stream<T> stream(Enumeration<T> e) {
	    // The stream is sequential and lazy, and it can be traversed only once because it consumes
	    // the enumeration as it goes.
	    return StreamSupport.stream(Spliterators.spliteratorUnknownSize(e.asIterator(), Spliterator.ORDERED), false);
	}
}
