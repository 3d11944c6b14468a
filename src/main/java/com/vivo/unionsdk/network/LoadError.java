/*
 * Carries a failure code and a message that the constructor sets only for code 0, leaving it null
 * for every other code.
 */
package com.vivo.unionsdk.network;

import ad.util.text.StringDecryptKt;

/**
 * 网络请求异常信息
 */
public class LoadError {
	private String errorMessage;
	private int errorCode = -1;
	
	public LoadError(int error) {
	    errorCode = error;
	    if (error == 0) {
	        errorMessage = StringDecryptKt.decode(new byte[]{}, 112);
	    }
	}
	
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
