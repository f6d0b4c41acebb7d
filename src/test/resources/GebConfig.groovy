import org.openqa.selenium.htmlunit.HtmlUnitDriver

// The base URL comes from the geb.build.baseUrl system property, set in pom.xml.
driver = { new HtmlUnitDriver() }
