// Stand-in for the Windows dial-up (RAS) library jdialup: properties of a dial-up entry.
package jdialup;

public class JDEntryProperties {
}
