/*
 * Builds a new XmlPullParserFactory on each call, with namespace processing on, namespace
 * attributes not reported, document type declarations processed and validation off. Parsers
 * created from the factory take these features, and newInstance throws XmlPullParserException when
 * no implementation is found.
 */
package xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParserFactories {

    public static XmlPullParserFactory createParserFactory() throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

        factory.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        factory.setFeature(XmlPullParser.FEATURE_REPORT_NAMESPACE_ATTRIBUTES, false);
        factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, true);
        factory.setFeature(XmlPullParser.FEATURE_VALIDATION, false);

        return factory;
    }
}
