/*
 * Unchecked exception that carries a message and a cause, so callers need not declare it.
 */
package com.apigee.sdk.data.client.exception;

public class ClientException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
