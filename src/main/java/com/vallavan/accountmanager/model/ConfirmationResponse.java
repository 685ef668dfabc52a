/*
 * Password reset reply; its message names the email the reset went to.
 */
package com.vallavan.accountmanager.model;

public class ConfirmationResponse {
    public String message;
}
