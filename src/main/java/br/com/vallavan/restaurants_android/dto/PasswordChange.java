/*
 * Password change body; the current password must match for the new one to apply.
 */
package br.com.vallavan.restaurants_android.dto;

public class PasswordChange {
    public String currentPassword;
    public String newPassword;
}
