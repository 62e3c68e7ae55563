// Stand-in for the maker's server error kinds (ctrip.business.ErrorCodeFromServerEnum).
package ctrip.business;

public enum ErrorCodeFromServerEnum { NULL, SERVER_ERROR, TIMEOUT, NETWORK_ERROR }
