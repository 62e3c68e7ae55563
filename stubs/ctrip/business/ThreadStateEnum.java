// Stand-in for the maker's request-thread states (ctrip.business.ThreadStateEnum).
package ctrip.business;

public enum ThreadStateEnum { activite, cancel }
