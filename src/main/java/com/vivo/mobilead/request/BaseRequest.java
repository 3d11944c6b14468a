package com.vivo.mobilead.request;

/** The common base of the SDK's HTTP requests and of the request descriptions they run. */
public abstract class BaseRequest {
}
