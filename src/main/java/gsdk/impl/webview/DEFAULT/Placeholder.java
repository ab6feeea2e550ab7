package gsdk.impl.webview.DEFAULT;

// 占位
public class Placeholder {
}
