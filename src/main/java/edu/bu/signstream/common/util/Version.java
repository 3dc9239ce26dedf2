/*
 * Parses dotted version strings into major, minor and bug numbers and orders them. compareTo
 * orders by major, then minor, then bug, returning only -1, 0 or 1, which the strict helpers test
 * for exactly. compareToCompatible does the same but ignores the bug number, and the compatible
 * helpers build on it.
 */
package edu.bu.signstream.common.util;

public class Version implements Comparable<Version> {
	
	/* ************************************************************************* *
	 * Make sure the version string being parsed does not contain any spaces.    *
	 * It may cause it to get parsed incorrectly.                                *
	 ******************************************************************************/

	private int majorVersion;
	private int minorVersion;
	private int bugVersion;
	
	public Version(String entireVersionString) {		
		if (entireVersionString == null || entireVersionString.isBlank())
			majorVersion = minorVersion = bugVersion = 0;
		else {
			// split takes a regex, so the dot is escaped. "3" gives 3.0.0 and "2.1" gives 2.1.0,
			// while four or more parts give 0.0.0. A non-numeric part makes Integer.valueOf throw
			// NumberFormatException.
			String[] parts = entireVersionString.split("\\.");
			if (parts.length == 3) {
				this.majorVersion = Integer.valueOf(parts[0]);
				this.minorVersion = Integer.valueOf(parts[1]);
				this.bugVersion = Integer.valueOf(parts[2]);
			} else if (parts.length == 2) {
				this.majorVersion = Integer.valueOf(parts[0]);
				this.minorVersion = Integer.valueOf(parts[1]);
				this.bugVersion = 0;
			} else if(parts.length == 1) {
				this.majorVersion = Integer.valueOf(parts[0]);
				this.minorVersion = 0;
				this.bugVersion = 0;
			} else {
				this.majorVersion = 0;
				this.minorVersion = 0;
				this.bugVersion = 0;	
			}
		}
	}
	
	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public int getBugVersion() {
		return bugVersion;
	}
	
	@Override
	public int compareTo(Version other) {
		
		// Major Number
		if (this.getMajorVersion() == other.getMajorVersion()) {
			
			// Minor Number
			if (this.getMinorVersion() == other.getMinorVersion()) {
				
				// Bug Number
				if (this.getBugVersion() == other.getBugVersion()) {
					
					// All Version Numbers Equal
					return 0;
					
				} else {
					if (this.getBugVersion() < other.getBugVersion())
						return -1;
					else
						return 1;
				}
				
			} else {
				if (this.getMinorVersion() < other.getMinorVersion())
					return -1;
				else
					return 1;
			}
			
		} else {
			if (this.getMajorVersion() < other.getMajorVersion())
				return -1;
			else
				return 1;
		}

	}
	
	public boolean greaterThanStrict(Version other) {
		// Relies on compareTo returning exactly 1, not just any positive number.
		return (this.compareTo(other) == 1);
	}
	
	public boolean lessThanStrict(Version other) {
		return (this.compareTo(other) == -1);
	}
	
	/**
	 * Overloads rather than overrides Object.equals, so it is chosen only where the argument's
	 * static type is Version.
	 */
	public boolean equals(Version other) {
		return (this.compareTo(other) == 0);
	}

	public int compareToCompatible(Version other) {
		
		// Major Number
		if (this.getMajorVersion() == other.getMajorVersion()) {
			
			// Minor Number
			if (this.getMinorVersion() == other.getMinorVersion()) {
				
				// Major and Minor Numbers Equal
				return 0;
				
			} else {
				if (this.getMinorVersion() < other.getMinorVersion())
					return -1;
				else
					return 1;
			}
			
		} else {
			if (this.getMajorVersion() < other.getMajorVersion())
				return -1;
			else
				return 1;
		}

	}
	
	public boolean greaterThanCompatible(Version other) {
		// For example, 2.4.0 against 2.3.9 gives true. 2.3.1 against 2.3.5 gives false for both
		// compatible helpers, since the bug number is ignored.
		return (this.equals(other) == false && this.compareToCompatible(other) == 1);
	}
	
	public boolean lessThanCompatible(Version other) {
		return (this.equals(other) == false && this.compareToCompatible(other) == -1);
	}
	
	@Override
	public String toString() {
		// Always prints three parts, so a version parsed from "3" prints as "3.0.0".
		return this.getMajorVersion() + "." + this.getMinorVersion() + "." + this.getBugVersion();
	}

}
