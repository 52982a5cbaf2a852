/*
 * Declares the accessor pairs Realm uses to read and write a language record's int id, its code,
 * flag and name text, and an active flag.
 */
package io.realm;

public interface com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxyInterface {
    public int realmGet$languageId();
    public void realmSet$languageId(int value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$flag();
    public void realmSet$flag(String value);
    public String realmGet$languageName();
    public void realmSet$languageName(String value);
    /**
     * isActive is a primitive boolean, so it defaults to false until set.
     */
    public boolean realmGet$isActive();
    public void realmSet$isActive(boolean value);
}
