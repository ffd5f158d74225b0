/*
 * Declares an empty public class with no fields or methods of its own.
 */
package ralretia.tech.cropvideo2.business.domain;

public class Folder_$$ExternalSynthetic0 {}
