// Stand-in for the mobile ads SDK's app-open ad preloader (IndonesianCourse looks it up).
package unnamed;

public class AppOpenPreloader {
}
