package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;

/**
 * Runs one download request. A non-2xx answer or a network failure is an HttpException.
 */
public interface HttpAdapter {
    HttpResponse performRequest(HttpRequest request) throws HttpException;
}
