// Stand-in for the old Jake Wharton RxJava2 adapter's HTTP error (com.jakewharton.retrofit2.adapter.rxjava2
// .HttpException): the served retrofit2.HttpException under the old name; RxJava2CallAdapterFactory below
// turns the served adapter's errors into this type.
package com.jakewharton.retrofit2.adapter.rxjava2;

import retrofit2.Response;

public class HttpException extends retrofit2.HttpException {
    public HttpException(Response<?> response) {
        super(response);
    }
}
