// Stand-in for Crashlytics' breadcrumb handler (Crashlytics is not among the served artifacts).
package m8

interface a_2
