package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, which no registry here serves: arouter-compiler
 * looks this type up and arouter-api's navigation names it. It hands on to androidx.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
