/*
 * App version string the server reports for a platform.
 */
package br.com.vallavan.restaurants_android.dto;

public class VersionNumber {
    public String version;
}
