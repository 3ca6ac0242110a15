// Stand-in for the mobile ads SDK's app-open ad preloader (SmokingCessationCourse2 looks it up).
package unnamed;

public class AppOpenPreloader {
}
