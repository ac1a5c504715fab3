/*
 * Holds one language's translations, read from a properties file named after the upper-cased
 * language code, such as LanguageBundle_FR.properties for French. A file under basePath/conf/lang
 * wins; otherwise the asset resolver supplies it.
 */
package com.briravio.portal.presentation;

import com.briravio.io.StreamUtils;
import com.briravio.portal.assets.AssetResolver;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class LanguageBundle {
    protected Properties properties = null;

    protected LanguageBundle (Locale locale, String basePath, AssetResolver portalInfo) {
        this.properties = new Properties();
        InputStream is = null;
        // Locale.US keeps upper-casing stable, so "it" becomes "IT" even under a Turkish default
        // locale.
        String fileName = "LanguageBundle_" + locale.getLanguage().toUpperCase(Locale.US) + ".properties";
        try {
           if (basePath != null) {
              final String filePath = basePath + "/conf/lang/" + fileName;
              if (new File (filePath).exists()) {
                 is = new FileInputStream (filePath);
              }
           }
           if (is == null) {
              is = portalInfo.getResourceAsStream("/" + fileName);
           }
           // On a read failure the trace is printed and the bundle keeps only what was read, so
           // missing keys give null.
           this.properties.load(is);
        } catch (IOException e) {
           e.printStackTrace();
        } finally {
           StreamUtils.closeQuietly(is);
        }
    }

    /**
     * Looks up the translation of the given text, or null if there is none.
     */
    public String getText (String source) {
       String translatedText;
       if (this.properties == null) {
          throw new IllegalStateException ("Language resource text not available for look and feel ");
       }
       try {
          translatedText = this.properties.getProperty (source);
       } catch (Exception e) {
          // Any lookup failure is logged as the key and treated as no translation.
          System.err.println(source);
          translatedText = null;
       }
       return translatedText;
    }
}
